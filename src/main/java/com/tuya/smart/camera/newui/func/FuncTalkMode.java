/*
 * Row for the talk mode setting; it sets only the title, and the click message goes to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 对讲方式（单向、双向）
 */
public class FuncTalkMode extends DevFunc {
    public FuncTalkMode(int msgClick, String devId) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_talk_mode;
    }
}
