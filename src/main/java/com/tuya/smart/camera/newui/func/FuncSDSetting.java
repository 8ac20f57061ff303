/*
 * Storage card settings row; it is shown only when the camera reports SD card status support, and
 * its click message is passed to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.R;

/**
 * 存储卡设置
 */
public class FuncSDSetting extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncSDSetting(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_sd;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportSDcardStatus();
    }
}
