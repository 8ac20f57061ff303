/*
 * Doorbell ring entry, shown when the camera supports it. Unlike FuncBellChime, its constructor
 * takes msgClick first and the camera second.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.R;

/**
 * 门铃铃声设置
 */
public class FuncDoorBellRingSetting extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncDoorBellRingSetting(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_doorbell_ring;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDoorBellRing();
    }
}
