/*
 * Device sharing row; only the title is set here, and the click message goes to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 共享设备
 */
public class FuncShare extends DevFunc {
    public FuncShare(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_share;
    }
}
