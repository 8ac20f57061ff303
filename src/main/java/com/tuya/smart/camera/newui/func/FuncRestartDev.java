/*
 * Restart device row, drawn as a button, shown only when the camera supports restarting; its click
 * message goes to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 重启设备
 */
public class FuncRestartDev extends DevFunc {
    /**
     * Used only for the support check, not for the restart itself.
     */
    private ITuyaSmartCamera mTuyaCamera;

    public FuncRestartDev(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_restart_device;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportRestartDevice();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The button carries getId() so that a click can be traced back to this row.
        list.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return list;
    }
}
