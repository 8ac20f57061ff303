/*
 * Declares the page updates used in scan binding: UUID, confirm state, loading, and moving on with
 * a device id.
 */
package com.tuya.smart.tuyaconfig.base.view;

/**
 * 扫码绑定的设备配网页面
 */
public interface IDeviceScanView {

    void updateUUid(String uuid);

    void updateConfirm();

    void hideLoading();

    void gotoSucc(String devId);
}
