/*
 * Cloud storage purchase entry. It supplies only its name string and passes msgClick to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * 购买云存储服务
 */
public class FuncBuyVideoCloudStorage extends DevFunc {
    public FuncBuyVideoCloudStorage(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloud_storage_buy;
    }
}
