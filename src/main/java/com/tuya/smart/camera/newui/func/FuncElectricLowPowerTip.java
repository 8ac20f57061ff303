/*
 * Low-battery alert entry, drawn as a title line over a seek bar.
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
 * 低电量提醒：电量低于滑块所选的百分比时报警
 */
public class FuncElectricLowPowerTip extends DpFunc {

    public FuncElectricLowPowerTip(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return "FuncElectricLowPowerTip";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_low_power_tip;
    }

    @Override
    public boolean isSupport() {
        // Supported only when the camera reports a maximum above 0. For example, a maximum of 0
        // hides the entry.
        return mISyteNoCamera.getMaxElectricTip() > 0;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The title has an empty id, and its text is the formatted description. The seek bar
        // starts at the camera's current alert value.
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        list.add(DelegateUtil.generateSeekBarItem(getId(), (Integer) getCurrentValue()));
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getElectricLowPowerTipValue();
    }

    @Override
    String getDescribe(Context context) {
        // Formats the current value, the minimum and the maximum into one string, each read from
        // the camera on this call. For example, 20, 10 and 50 fill the three slots in that order.
        return context.getString(R.string.ipc_electric_low_power_tip_value, getCurrentValue(),
                mISyteNoCamera.getMinElectricTip(), mISyteNoCamera.getMaxElectricTip());
    }
}
