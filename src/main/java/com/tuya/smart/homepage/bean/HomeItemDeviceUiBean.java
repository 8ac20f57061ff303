/*
 * Holds the display state of one sub-item shown under a home entry, and works out its icon, name
 * and status colors from its online state, switch state and position. Every color getter goes
 * through isEnable and the one static Theme. An index inside the Theme palette picks a
 * per-position icon color and normal or dimmed text colors. Any other index falls back to opaque
 * black. getCopy and updateByBean move the same nine fields, which lets HomeItemUIBean rebuild or
 * refresh its sub-item list by position, and equality and hashing are both taken from toString.
 */
package com.tuya.smart.homepage.bean;

import android.text.Html;
import android.text.Spanned;

/**
 * 单个设备的ui展示实体类
 */

public class HomeItemDeviceUiBean {
    /**
     * A single Theme shared by every instance; getTheme returns this same object, so all beans use
     * one palette.
     */
    public static final Theme sTheme = new Theme();
    //本级终结点id
    String id;
    //父终结点id
    String parentId;
    //名称
    String title;
    //图标编码
    String iconFontContent;
    //状态
    String status;
    //是否在线
    boolean isOnline;
    //开关状态，切换后的状态，-1离线
    int switchStatus;
    //item的显示index
    int index;
    //是否展示所有子信息
    private boolean isShowAllInfo = false;

    /**
     * Builds a new bean with all nine fields copied, including isShowAllInfo, which toString
     * leaves out.
     */
    public HomeItemDeviceUiBean getCopy() {
        HomeItemDeviceUiBean info = new HomeItemDeviceUiBean();
        info.setParentId(this.getParentId());
        info.setId(this.getId());
        info.setTitle(this.getTitle());
        info.setIconFontContent(this.getIconFontContent());
        info.setStatus(this.getStatus());
        info.setOnline(this.isOnline());
        info.setIndex(this.getIndex());
        info.setSwitchStatus(this.getSwitchStatus());
        info.setShowAllInfo(this.isShowAllInfo());
        return info;
    }

    /**
     * Overwrites every field from info in place, so anyone holding this object keeps the same
     * instance while its contents change; info must not be null.
     */
    public void updateByBean(HomeItemDeviceUiBean info) {
        this.setParentId(info.getParentId());
        this.setId(info.getId());
        this.setTitle(info.getTitle());
        this.setIconFontContent(info.getIconFontContent());
        this.setStatus(info.getStatus());
        this.setOnline(info.isOnline());
        this.setIndex(info.getIndex());
        this.setSwitchStatus(info.getSwitchStatus());
        this.setShowAllInfo(info.isShowAllInfo());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    /**
     * Parses the stored icon content with Html.fromHtml, so HTML markup or character references in
     * it become styled text in the returned Spanned.
     */
    public Spanned getIconFontContentCode() {
        return Html.fromHtml(getIconFontContent());
    }

    public Theme getTheme() {
        return sTheme;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public boolean isShowAllInfo() {
        return isShowAllInfo;
    }

    public void setShowAllInfo(boolean showAllInfo) {
        isShowAllInfo = showAllInfo;
    }

    /**
     * Enabled means online and the switch status is ON (1) or NONE (0); OFF (2) or offline (-1)
     * disables it, and an offline bean is disabled whatever its switch status.
     */
    public boolean isEnable() {
        return isOnline() && (getSwitchStatus() == HomeItemUIBean.SWITCH_STATUS_ON || getSwitchStatus() == HomeItemUIBean.SWITCH_STATUS_NONE);
    }

    public String getIconColor() {
        // Valid indexes run from 0 to 3, the length of ICON_WHITE_COLOR; e.g. index 2 gives
        // "#ffFFAE89" when enabled and "#4cFFAE89" when disabled, while index 4 or -1 gives the
        // black fallback.
        if (getIndex() >= 0 && getIndex() < sTheme.getIconColorCount()) {
            return isEnable() ? sTheme.getIconColor(getIndex()) : sTheme.getIconUnableColor(getIndex());
        }
        return "#FF000000";
    }

    /**
     * The name and status colors do not vary by index, but they use the same range check, so an
     * out-of-range index also yields black text.
     */
    public String getNameColor() {
        if (getIndex() >= 0 && getIndex() < sTheme.getIconColorCount()) {
            return isEnable() ? sTheme.mTitleNormalColor : sTheme.mTitleUnableColor;
        }
        return "#FF000000";
    }

    public String getStatusColor() {
        if (getIndex() >= 0 && getIndex() < sTheme.getIconColorCount()) {
            return isEnable() ? sTheme.mStatusNormalColor : sTheme.mStatusUnableColor;
        }
        return "#FF000000";
    }

    @Override
    public String toString() {
        // iconColor is derived from index, online and switch status, so the string changes
        // whenever any of these do, and equals and hashCode change with it.
        return "HomeItemDeviceUiBean{" +
                "parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", iconFontContent='" + iconFontContent + '\'' +
                ", status='" + status + '\'' +
                ", isOnline=" + isOnline +
                ", switchStatus=" + switchStatus +
                ", index=" + index +
                ", iconColor=" + getIconColor() +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their toString texts match, so isShowAllInfo has no effect on
        // equality.
        if (obj == null) return false;
        return this.toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    /**
     * The palette is nested here so the outer bean can reach its private getters and fields.
     * ICON_WHITE_COLOR and ICON_UNABLE_COLOR are parallel arrays indexed by item position and must
     * keep the same length, because getIconColorCount measures only the first.
     */
    public static class Theme {

        static final String[] ICON_WHITE_COLOR = {
                "#ff60CEFF",
                "#ff44DB5E",
                "#ffFFAE89",
                "#ffFFD666",
        };

        static final String[] ICON_UNABLE_COLOR = {
                "#4c60CEFF",
                "#4c44DB5E",
                "#4cFFAE89",
                "#4cFFD666",
        };

        /**
         * Text colors for the enabled and disabled states, shared by every index that passes the
         * range check.
         */
        private String mTitleNormalColor = "#4A4B4B";
        private String mStatusNormalColor = "#8A8E91";
        private String mTitleUnableColor = "#8A8E91";
        private String mStatusUnableColor = "#8A8E91";

        private String getIconColor(int index) {
            return ICON_WHITE_COLOR[index];
        }

        private String getIconUnableColor(int index) {
            return ICON_UNABLE_COLOR[index];
        }

        private int getIconColorCount() {
            return ICON_WHITE_COLOR.length;
        }
    }
}
