/*
 * Device location entry. It supplies only its name string and passes msgClick to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 设备位置（房间）
 */
public class FuncDevLocation extends DevFunc {
    public FuncDevLocation(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_location;
    }
}
