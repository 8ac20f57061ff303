/*
 * Status indicator light switch: the support check, the current state and every change all go
 * through mISyteNoCamera, inherited from DpFunc. The row is a centered switch whose checked state
 * is read from the camera each time the list is built, and toggling it sends the new state back to
 * the camera.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;

/**
 * 状态指示灯开关
 */
public class FuncStatusLight extends DpFunc {

    public FuncStatusLight(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the name of the INDICATOR_LIGHT notify action, not a resource number.
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportIndicatorLight();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), ItemAlignment.MIDDLE,
                (Boolean) getCurrentValue()));
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // Only SWITCH events change the light; a CLICK is ignored.
        if (type == OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableIndicatorLight(isCheck);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isIndicatorLightOpen();
    }

    @Override
    String getDescribe(Context context) {
        // This switch has no description text.
        return null;
    }
}
