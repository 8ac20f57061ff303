/*
 * Lets the user choose between one-way and two-way talk, and stores the choice as an int under
 * callmode in the SharedPreferencesUtil built for this device id. After each change the list is
 * rebuilt from storage, so it shows what was just saved.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem;

/**
 * 对讲方式：单向（按住说话）或双向，存在设备的 callmode 里，面板下次进入时采用
 */
public class TalkModeActivity extends BaseListActivity {
    private SharedPreferencesUtil mPreferences;

    public static Intent getGotoTalkModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before showModes runs, because showModes reads the stored mode from it.
        mPreferences = new SharedPreferencesUtil(this, mDevId);
        showModes();
    }

    private void showModes() {
        // Returns -1 when nothing is stored, so neither row is checked.
        int mode = mPreferences.getIntValue("callmode", -1);
        List<IDisplayableItem> list = new ArrayList<>();
        // The row keys are the stored values themselves, "1" and "2", so onChecked can parse them
        // straight back.
        list.add(DelegateUtil.generateCheckItem("1", getString(R.string.ipc_talk_mode_one_way), BaseItem.ItemAlignment.MIDDLE, mode == 1));
        list.add(DelegateUtil.generateCheckItem("2", getString(R.string.ipc_talk_mode_two_way), BaseItem.ItemAlignment.MIDDLE, mode == 2));
        updateSettingList(list);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_settings_talk_mode);
    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onSwitched(String key, boolean value) {
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Saves the tapped row's key as the mode (key "2" stores 2) without looking at the checked
        // flag, then redraws the list.
        mPreferences.putIntValue("callmode", Integer.parseInt(key));
        showModes();
    }
}
