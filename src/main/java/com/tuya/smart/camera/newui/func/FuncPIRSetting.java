/*
 * PIR sensitivity row: it shows the title with the name of the current level, sends its click
 * message through DevFunc, and is hidden when the camera lacks PIR.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.CheckClickItem.ItemIndicator;

/**
 * PIR 人体感应灵敏度，说明为当前档位
 */
public class FuncPIRSetting extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncPIRSetting(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_pir;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportPIR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String[] levels = context.getResources().getStringArray(R.array.camera_pir_levels);
        // The PIR value is turned into an index into the level names through its text form, so a
        // value of 2 picks the third name. A null value picks the first, and a non-numeric value
        // makes parseInt throw.
        int level = mTuyaCamera.getPIR() == null ? 0 : Integer.parseInt(String.valueOf(mTuyaCamera.getPIR()));
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                levels[level], ItemAlignment.MIDDLE, ItemIndicator.NONE, true));
        return list;
    }
}
