/*
 * Cloud storage service row; this class sets only its title, and the click message is passed on to
 * DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.R;

/**
 * 云存储服务
 */
public class FuncVideoCloudStore extends DevFunc {
    public FuncVideoCloudStore(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_cloud_storage;
    }
}
