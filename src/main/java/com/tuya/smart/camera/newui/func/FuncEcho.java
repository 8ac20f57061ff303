/*
 * Settings entry titled by the menu_title_echo string. It supplies only that name and passes
 * msgClick on to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.R;

/**
 * Amazon Echo 连接说明
 */
public class FuncEcho extends DevFunc {
    public FuncEcho(int msgClick, DeviceBean deviceBean) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_echo;
    }
}
