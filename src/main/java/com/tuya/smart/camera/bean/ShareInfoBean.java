/*
 * Holds the name of whoever shared the device, as read by PanelShareBusiness.getShareDevFromInfo.
 */
package com.tuya.smart.camera.bean;

/**
 * 设备的共享来源
 */
public class ShareInfoBean {
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
