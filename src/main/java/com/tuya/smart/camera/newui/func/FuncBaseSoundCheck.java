/*
 * Shows a title and one switch for sound detection. The switch's checked state is read from the
 * camera each time the list is built. Toggling it writes the new state straight to the camera
 * without any handler message. The id is a fixed string rather than the resource-based default.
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
 * Sound Alarm Config<br/>
 * 声音检测开关
 */
public class FuncBaseSoundCheck extends DpFunc {

    public FuncBaseSoundCheck(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detected_switch_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundCheck();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Read once per build, so the switch reflects the camera state only as of the last list
        // refresh.
        boolean isCheck = mISyteNoCamera.isSoundCheckOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem title = DelegateUtil.generateTitleItem("", context.getString(getNameResId()));
        list.add(title);
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), context.getString(R.string.ipc_sound_detect_settings),ItemAlignment.MIDDLE,isCheck);
        list.add(item);
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck,Handler handler) {
        // Passes the switch's new checked value straight to the camera, whatever the item id or
        // operation type.
        mISyteNoCamera.enableSoundCheck(isCheck);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSoundCheckOpen();
    }
    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        // Fixed text so the id does not depend on a resource number.
        return "FuncBaseSoundCheck";
    }
}
