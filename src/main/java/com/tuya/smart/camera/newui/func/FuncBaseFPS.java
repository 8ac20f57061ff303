/*
 * Builds the calibration settings row, keyed by the string form of its name resource. The row
 * appears only when the camera reports that it supports setting the FPS. A click posts the
 * configured message to the handler so the screen can react. The row description is always the
 * literal "None", so the FPS value that getCurrentValue reads is not shown.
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

public class FuncBaseFPS extends DpFunc {
    /**
     * Message code sent when the row is clicked.
     */
    private int mMsgWhat;

    public FuncBaseFPS(ITuyaSmartCamera syteNoCamera,int msgWhat) {
        super(syteNoCamera);
        mMsgWhat=msgWhat;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration_text;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list= new ArrayList<>();
        IDisplayableItem item= DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()),getDescribe(context),ItemAlignment.MIDDLE, ItemIndicator.NONE,true);
        list.add(item);
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck,Handler handler) {
        // Only clicks post the message; other operation types do nothing.
        if (type == OPERATE_TYPE.CLICK){
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getFPSValue();
    }
    @Override
    public String getDescribe(Context context) {
        String status="None";
        return status;
    }
}
