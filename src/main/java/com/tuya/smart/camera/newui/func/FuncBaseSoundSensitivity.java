/*
 * Builds the sound sensitivity row and shows high or low as its description. The row appears only
 * while sound detection is on; otherwise the list comes back empty. A click posts the configured
 * message whatever was tapped. The id is a fixed string.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.CheckClickItem.ItemIndicator;

public class FuncBaseSoundSensitivity extends DpFunc {
    private int mMsgWhat;
    public FuncBaseSoundSensitivity(int msgWhat,ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
        mMsgWhat=msgWhat;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_sensitivity_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // This array is index-aligned with modeList; entry i labels mode i.
        int[] nameList = new int[]{
                R.string.ipc_settings_status_high, R.string.ipc_settings_status_low
        };

        SoundSensitivityMode[] modeList = new SoundSensitivityMode[]{
                SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW
        };

        // Stays null if no mode matches, which leaves the row with a null description.
        String describe = null;
        // With sound detection off, no row is added and an empty list is returned.
        if (mISyteNoCamera.isSoundCheckOpen()) {
            if(mISyteNoCamera.isSupportSoundSensitivity()) {
                String value = (String) mISyteNoCamera.getSoundSensitivityValue();
                // The search runs from LOW back to HIGH and stops at the first mode whose data
                // point value ends with the camera's value.
                for (int i = nameList.length - 1; i >= 0; i--) {
                    if (modeList[i].getDpValue().endsWith(value)) {
                        describe = context.getString(nameList[i]);
                        break;
                    }
                }
                IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), describe, ItemAlignment.MIDDLE, ItemIndicator.NONE, true);
                list.add(item);
            }else{
                // Without sensitivity support, the row shows a generic "on" status instead of a
                // level.
                describe = context.getString(R.string.ipc_settings_status_on);
                IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), describe, ItemAlignment.MIDDLE, ItemIndicator.NONE, true);
                list.add(item);
            }
        } else {
            describe = context.getString(R.string.ipc_settings_status_off);
        }

        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck,Handler handler) {
        // Every operation, of any type or item, posts the same empty message.
        handler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSoundSensitivityValue();
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {//ensure id ，not a dp
        return "FuncBaseSoundSensitivity";
    }
}
