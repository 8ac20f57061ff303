/*
 * Settings row for sending feedback; only its title is set here, and the click message is passed
 * on to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 意见反馈
 */
public class FuncFeedback extends DevFunc {
    public FuncFeedback(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_feedback;
    }
}
