/*
 * Model contract for Bluetooth scanning and provisioning; it configures either a single device or
 * a batch with a config type string, and stopScan ends what startScan begins.
 */
package com.tuya.smart.bleconfig.model;

import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.util.List;

/**
 * 蓝牙设备扫描与配网
 */
public interface IBLEConfigModel {

    /** 开始扫描，reset 时清掉已扫到的设备 */
    void startScan(boolean reset);

    void stopScan();

    /** 单个蓝牙设备配网 */
    void configDevice(ScanDeviceBean device);

    /** 多个设备（mesh）一起配网 */
    void configDevices(List<ScanDeviceBean> devices, String configType);

    /** 标记该设备已配网 */
    void markConfigured(String id);

    /** 扫到且未配网的设备 */
    List<ScanDeviceBean> getDeviceList();
}
