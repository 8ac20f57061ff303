/*
 * Adds a one-device append to the base callbacks, which replace the whole list.
 */
package com.tuya.smart.bleconfig.view;

import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

/**
 * 蓝牙扫描页面
 */
public interface IBLEScanView extends IBLEConfigView {

    void addScanDeviceBean(ScanDeviceBean device);
}
