/*
 * Sound detection settings list backed by a SoundCheckModel rather than a presenter. The model
 * receives switch and check events and reports back through a SafeHandler. MSG_UPDATE_LIST makes
 * the activity redraw from getListShowData, and the success and fail ids show toasts. The list is
 * also drawn once, right after the model is built.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.ISoundCheckModel;
import com.tuya.smart.camera.newui.model.SoundCheckModel;

/**
 * 声音侦测页：开关与灵敏度
 */
public class SoundCheckActivity extends BaseListActivity {
    private ISoundCheckModel mModel;

    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, SoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler routes messages to handleMessage on this activity and is given to the model
        // when it is constructed.
        mModel = new SoundCheckModel(this, new SafeHandler(this, this::handleMessage), mDevId);
        updateSettingList(mModel.getListShowData());
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SoundCheckModel.MSG_UPDATE_LIST:
                updateSettingList(mModel.getListShowData());
                break;
            case SoundCheckModel.MSG_OPERATE_SUCC:
                showToast(R.string.success);
                break;
            case SoundCheckModel.MSG_OPERATE_FAIL:
                showToast(R.string.fail);
                break;
            default:
                break;
        }
        // Returns true for every message; unknown ids are ignored.
        return true;
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sound_detected_switch_settings);
    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onSwitched(String key, boolean value) {
        // Switch rows are sent as SWITCH operations with the new value.
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, value);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Check rows are sent as CLICK operations with the checked state.
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, checked);
    }

    /**
     * The field is typed as the interface, so it is cast to SoundCheckModel to reach onDestroy;
     * the cast holds because onCreate assigns only that class.
     */
    @Override
    protected void onDestroy() {
        ((SoundCheckModel) mModel).onDestroy();
        super.onDestroy();
    }
}
