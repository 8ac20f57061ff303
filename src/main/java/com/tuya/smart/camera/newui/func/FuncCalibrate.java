/*
 * Calibration entry, shown only when the camera supports it, drawn as one tappable row. A tap does
 * not call the camera here. It posts message 2093 to the handler passed in.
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
import unnamed.CheckClickItem.ItemIndicator;

/**
 * 云台校准：点击后先确认
 */
public class FuncCalibrate extends DpFunc {

    public FuncCalibrate(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the name resource id as a string, so it stays the same on every call.
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportCalibrate();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // One check-click row with an empty subtitle, middle alignment and no indicator.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "",
                ItemAlignment.MIDDLE, ItemIndicator.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // Only CLICK posts the message. Other operation types do nothing.
        if (type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(2093);
        }
    }

    @Override
    Object getCurrentValue() {
        // This entry keeps no value or description, so both methods return null.
        return null;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }
}
