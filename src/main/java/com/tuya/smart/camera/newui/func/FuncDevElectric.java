/*
 * Battery and power entry, shown when the camera supports battery data. It is drawn as a
 * check-click row whose subtitle is the current level, and it passes msgClick to DevFunc.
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
 * 电池与供电设置，说明为当前电量
 */
public class FuncDevElectric extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncDevElectric(ITuyaSmartCamera tuyaCamera, int msgClick) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_electric;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportElectric();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The level is read when the row is built, so a new reading needs the list rebuilt. For
        // example, 75 shows as 75%.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                mTuyaCamera.getElectricValue() + "%", ItemAlignment.MIDDLE, ItemIndicator.NONE, true));
        return list;
    }
}
