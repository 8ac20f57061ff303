/*
 * Declares a single entry point that starts scan binding from a network name and password.
 */
package com.tuya.smart.tuyaconfig.base.model;

/**
 * 扫码绑定的设备配网
 */
public interface IDeviceScanModel {
    void startScan(String ssid, String pwd);
}
