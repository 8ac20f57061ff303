/*
 * Carries the same four display fields as NotSupportShareBean plus devId, the only field that
 * identifies the device.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 分享中的一个设备：名称、图标、所属家庭与房间
 */
public class SharedDevicesInfoBean {
    /**
     * Only this field identifies the device; the name and other fields are for display.
     */
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
    private String name;
    private String iconUrl;
    private String belongHomeName;
    private String belongRoomName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }
}
