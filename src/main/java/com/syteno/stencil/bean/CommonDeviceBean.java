/*
 * Represents the device returned by the bind request, carrying only its device id.
 */
package com.syteno.stencil.bean;

/**
 * 云端返回的设备
 */
public class CommonDeviceBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
