/*
 * Sound sensitivity picker: a title row followed by a high row and a low row, each keyed by the
 * function id plus that mode's dp value. A tap on either row strips the id prefix to get back the
 * dp value and sets the matching mode on the camera.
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

import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;

import unnamed.BaseItem.ItemAlignment;

/**
 * 声音侦测灵敏度：高、低两项单选，项的 key 为 id 加 dp 值
 */
public class FuncSoundSensitivityMode extends DpFunc {

    public FuncSoundSensitivityMode(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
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
        // The title item takes an empty first argument and the setting name second, the reverse of
        // the order FuncTitle uses.
        list.add(DelegateUtil.generateTitleItem("", context.getString(getNameResId())));
        // A row is checked when its mode's dp value equals the current value as text, so if the
        // camera reports HIGH's dp value, only the high row is checked.
        list.add(DelegateUtil.generateCheckItem(getId() + SoundSensitivityMode.HIGH.getDpValue(),
                context.getString(R.string.ipc_settings_status_high), ItemAlignment.MIDDLE,
                SoundSensitivityMode.HIGH.getDpValue().equals(getCurrentValue())));
        list.add(DelegateUtil.generateCheckItem(getId() + SoundSensitivityMode.LOW.getDpValue(),
                context.getString(R.string.ipc_settings_status_low), ItemAlignment.MIDDLE,
                SoundSensitivityMode.LOW.getDpValue().equals(getCurrentValue())));
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // The key is getId() plus the dp value, so cutting off the id's length leaves just the dp
        // value; an itemId shorter than the id makes substring throw.
        String value = itemId.substring(getId().length());
        // Every mode is compared; a value that matches none sets nothing, and neither type nor
        // isCheck is read.
        for (SoundSensitivityMode mode : SoundSensitivityMode.values()) {
            if (mode.getDpValue().equals(value)) {
                mISyteNoCamera.setSoundSensitivity(mode);
            }
        }
    }

    @Override
    Object getCurrentValue() {
        // String.valueOf gives text to compare against the dp values; a null value becomes the
        // text null.
        return String.valueOf(mISyteNoCamera.getSoundSensitivityValue());
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }
}
