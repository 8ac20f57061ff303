/*
 * Builds the motion settings row, a plain navigation entry like DevFunc's default row. It is shown
 * only when the camera reports support for motion monitoring. A click posts the fixed message from
 * DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.CheckClickItem.ItemIndicator;

public class FuncBaseMotionMonitor extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;
    public FuncBaseMotionMonitor(int msgClick,ITuyaSmartCamera tuyaCamera ) {
        super(msgClick);
        mTuyaCamera=tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", ItemAlignment.MIDDLE, ItemIndicator.NONE, true);
        list.add(item);
        return list;
    }

    @Override
    public boolean isSupport() {
        // The camera is queried on each call, so support can change between list rebuilds.
        return mTuyaCamera.isSupportMotionMonitor();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }
}
