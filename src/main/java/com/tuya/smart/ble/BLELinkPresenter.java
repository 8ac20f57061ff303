/*
 * Holds only the listener contract for firmware upgrade progress, success and failure callbacks.
 */
package com.tuya.smart.ble;

/**
 * 蓝牙设备连接：固件升级的进度回调
 */
public class BLELinkPresenter {

    public interface OnUpgradeListener {
        void onUpgrade(int percent);

        void onSuccess();

        void onFail(String errorCode, String errorMsg);
    }
}
