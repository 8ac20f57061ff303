/*
 * Battery lock switch entry, shown when the camera supports it. Flipping the row sends the new
 * state to the camera.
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

import unnamed.BaseItem.ItemAlignment;

/**
 * 电池锁开关
 */
public class FuncElectricLock extends DpFunc {

    public FuncElectricLock(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        // A fixed string id, independent of the name resource.
        return "FuncElectricLock";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_electric_lock;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricLock();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // A switch row with no subtitle, checked from the camera's current lock state.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), ItemAlignment.MIDDLE,
                (Boolean) getCurrentValue()));
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // Only SWITCH operations reach the camera. Other types do nothing.
        if (type == OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableElectricLock(isCheck);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isElectricLockOpen();
    }

    @Override
    String getDescribe(Context context) {
        // No description is shown for this entry.
        return null;
    }
}
