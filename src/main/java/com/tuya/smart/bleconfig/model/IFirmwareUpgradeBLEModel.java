/*
 * Two-step contract: fetch upgrade info for a device and product, then download the package that
 * info describes.
 */
package com.tuya.smart.bleconfig.model;

import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;

/**
 * 蓝牙设备固件：升级信息（1001 成功，1002 失败），下载升级包（1004 文件路径，1003 失败）
 */
public interface IFirmwareUpgradeBLEModel {

    void requestUpgradeInfo(String devId, String productId);

    void downloadFirmware(BLEUpgradeInfoBean info);
}
