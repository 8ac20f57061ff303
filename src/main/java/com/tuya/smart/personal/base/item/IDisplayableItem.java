/*
 * Implementers supply display strings and two separate flags, checked and selected. Three getters
 * return a DisplayMode (getDisplayType, getDisplayMode and getMode), and nothing here ties them
 * together.
 */
package com.tuya.smart.personal.base.item;

/**
 * 消息列表的一项：标题、图标、时间、跳转，普通或选择模式
 */
public interface IDisplayableItem {

    enum DisplayMode {
        NORMAL, CHOOSE
    }

    String getId();

    String getMessageId();

    String getTitle();

    String getSubtitle();

    String getIconUrl();

    String getTime();

    String getRouteUrl();

    String getGoNextData();

    String getContent();

    DisplayMode getDisplayType();

    void setDisplayType(DisplayMode type);

    DisplayMode getDisplayMode();

    void setDisplayMode(DisplayMode mode);

    DisplayMode getMode();

    boolean isChecked();

    void setChecked(boolean checked);

    boolean isSelected();

    void setSelected(boolean selected);
}
