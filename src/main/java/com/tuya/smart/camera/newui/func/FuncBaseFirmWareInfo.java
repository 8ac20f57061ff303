/*
 * Builds the firmware info row as a button-message item whose button state reflects the camera's
 * upgrade info. A nonzero upgrade status turns the button ON. A missing bean or inner info, or a
 * status of 0, gives OFF. A click uses the fixed message from DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.ButtonMessageItem.ItemButtonState;

public class FuncBaseFirmWareInfo extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;
    public FuncBaseFirmWareInfo(int msgClick, ITuyaSmartCamera tuyaCamera) {
        super(msgClick);
        mTuyaCamera=tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        CameraUpgradeInfoBean cameraUpgradeInfoBean=mTuyaCamera.getUpgradeInfo();
        IDisplayableItem item;
        // Either level of the upgrade info can be null, so the inner bean is read only when the
        // outer one exists.
        UpgradeInfoBean infoBean = cameraUpgradeInfoBean != null ? cameraUpgradeInfoBean.getInfoBean() : null;
        // For example, a status of 2 gives ON, while a status of 0 or no info at all gives OFF.
        if(infoBean != null && infoBean.getUpgradeStatus() != 0 ){
            item=DelegateUtil.generateButtonMessageItem(getId(), context.getString(getNameResId()), "", ItemAlignment.MIDDLE, ItemButtonState.ON,true);
        }
        else {
            item=DelegateUtil.generateButtonMessageItem(getId(), context.getString(getNameResId()), "", ItemAlignment.MIDDLE, ItemButtonState.OFF,true);
        }
        list.add(item);
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_info;
    }
}
