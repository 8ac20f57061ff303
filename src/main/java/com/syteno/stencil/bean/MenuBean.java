/*
 * Represents one menu row as shown on screen, with its source IMenuBean kept in data. It holds a
 * title, a subtitle, an icon given either as a string or as a resource id, a uri, an event name, a
 * red-dot flag, a content description, a tag and a switch mode.
 */
package com.syteno.stencil.bean;

/**
 * 界面上的一个菜单项；data 为其配置
 */
public class MenuBean {
    private String title;
    /**
     * The subtitle is a CharSequence rather than a String, so styled text can be stored unchanged.
     */
    private CharSequence subTitle;
    private String icon;
    private int iconResId;
    private String uri;
    private String eventName;
    private boolean needShowRedDot;
    private String itemContentDesc;
    private String tag;
    private int switchMode;
    private IMenuBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNeedShowRedDot(boolean needShowRedDot) {
        this.needShowRedDot = needShowRedDot;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }

    /** 分隔行（没有标题） */
    public boolean isDivider() {
        // Both fields must be null. A row with an IMenuBean but no title is still an item, and so
        // is a titled row without data.
        return title == null && data == null;
    }
}
