/*
 * Image flip switch: the support check, the current state and every change all go through
 * mISyteNoCamera, inherited from DpFunc. The row is a centered switch whose checked state is read
 * from the camera each time the list is built, and toggling it sends the new state back to the
 * camera.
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
 * 画面翻转开关
 */
public class FuncMirror extends DpFunc {

    public FuncMirror(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the name of the FRAME_DIRECTION notify action, not a resource number.
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFlip();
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
        // Only SWITCH events change the flip state; a CLICK is ignored.
        if (type == OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableFlip(isCheck);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isFlipOpen();
    }

    @Override
    String getDescribe(Context context) {
        // This switch has no description text.
        return null;
    }
}
