/*
 * Sleep switch entry, shown when the camera supports sleep. The row shows the current sleep state
 * and a fixed tip, and flipping it sends the new state to the camera.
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

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

import unnamed.BaseItem.ItemAlignment;

/**
 * 隐私模式（休眠）开关：打开后设置页只留下少数几项
 */
public class FuncDeviceSleepSwitch extends DpFunc {

    public FuncDeviceSleepSwitch(ITuyaSmartCamera syteNoCamera, int msgClick) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the name of the SLEEP action constant rather than a resource id.
        return CameraNotifyModel.ACTION.SLEEP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_sleep;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSleep();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch row's subtitle comes from getDescribe, and its checked state is the camera's
        // current sleep flag.
        list.add(DelegateUtil.generateSwitchSubItem(getId(), context.getString(getNameResId()), getDescribe(context),
                ItemAlignment.MIDDLE, (Boolean) getCurrentValue()));
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // Only SWITCH operations reach the camera, with the checked state passed in. Other types
        // do nothing.
        if (type == OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableSleep(isCheck);
        }
    }

    @Override
    Object getCurrentValue() {
        // Read from the camera each time the row is built.
        return mISyteNoCamera.isSleepOpen();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_sleep_tip);
    }
}
