/*
 * Shows the camera's power source as a read-only text row in the settings list, with the
 * power-mode title as the label and plug or battery as the value.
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
 * 供电方式：电池或插电
 */
public class FuncElectricMode implements ICameraFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncElectricMode(ITuyaSmartCamera tuyaCamera) {
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_mode;
    }

    @Override
    public boolean isSupport() {
        // The row appears only when the camera reports a power-mode value; a null value hides it.
        return mTuyaCamera.getElectricModeValue() != null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The value is compared as text, so a reported 1 (number or string) shows the plug label,
        // and any other value, such as 0, shows the battery label.
        list.add(DelegateUtil.generateTextItem(context.getString(getNameResId()), context.getString("1".equals(String.valueOf(mTuyaCamera.getElectricModeValue())) ? R.string.ipc_electric_power_plug : R.string.ipc_electric_power_battery)));
        return list;
    }

    /**
     * Read-only row: taps and switches do nothing.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
