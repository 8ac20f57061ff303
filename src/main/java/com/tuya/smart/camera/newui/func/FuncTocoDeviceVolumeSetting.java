/*
 * Device volume row, shown only when the camera supports volume. It shows the current volume as
 * plain text beside the title, and its click message goes to DevFunc.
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
 * 设备音量，说明为当前音量
 */
public class FuncTocoDeviceVolumeSetting extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncTocoDeviceVolumeSetting(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDeviceVolume();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The volume is read again on every build and shown as its text, so a volume of 5 reads 5.
        list.add(DelegateUtil.generateTextItem(context.getString(getNameResId()), String.valueOf(mTuyaCamera.getDeviceVolume())));
        return list;
    }
}
