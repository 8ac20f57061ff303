/*
 * Chime settings entry. It shows only when the camera reports chime support and passes msgClick on
 * to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.R;

/**
 * 门铃提示音（机械、电子、无）
 */
public class FuncBellChime extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncBellChime(ITuyaSmartCamera tuyaCamera, int msgClick) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_chime;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportCameraChime();
    }
}
