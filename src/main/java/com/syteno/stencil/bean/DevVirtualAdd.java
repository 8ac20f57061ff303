/*
 * Holds the result of the virtual device add request: the new device's id.
 */
package com.syteno.stencil.bean;

/**
 * 添加的虚拟设备
 */
public class DevVirtualAdd {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
