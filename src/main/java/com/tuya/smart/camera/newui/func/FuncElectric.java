/*
 * Read-only battery level entry, shown when the camera supports battery data. It ignores every
 * operation.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前电量
 */
public class FuncElectric implements ICameraFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncElectric(ITuyaSmartCamera tuyaCamera) {
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public String getId() {
        // The id is the name resource id as a string.
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_quantity;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportElectric();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // A text row with no item id. The level is read at build time, e.g. 60 shows as 60%.
        list.add(DelegateUtil.generateTextItem(context.getString(getNameResId()), mTuyaCamera.getElectricValue() + "%"));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
