/*
 * Cloud service state entry. It supplies only its name string and passes msgClick to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 设备的云存储服务状态
 */
public class FuncDeviceState extends DevFunc {
    public FuncDeviceState(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloud_device_state;
    }
}
