/*
 * Device information entry. It supplies only its name string and passes msgClick to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 设备信息
 */
public class FuncDevInfo extends DevFunc {
    public FuncDevInfo(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_equipment_information;
    }
}
