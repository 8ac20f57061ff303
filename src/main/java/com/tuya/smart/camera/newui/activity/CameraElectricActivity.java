/*
 * List page whose rows come from CameraElectricModel. Any message the model posts on its handler
 * rebuilds the whole list from getListShowData(). Only seek-bar changes are acted on: each one
 * stores the low-power level and pushes it to the device. Clicks, switches and checks are ignored.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.model.CameraElectricModel;
import com.tuya.smart.camera.newui.model.ICameraElectricModel;

/**
 * 电池与供电页：电量、供电方式、低电量提醒
 */
public class CameraElectricActivity extends BaseListActivity {
    private ICameraElectricModel mModel;

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler ignores the message type: every message rebuilds the list, and returning
        // true marks the message as handled.
        mModel = new CameraElectricModel(this, new SafeHandler(this, msg -> {
            updateSettingList(mModel.getListShowData());
            return true;
        }), mDevId);
        // The first list is shown right away, without waiting for a message.
        updateSettingList(mModel.getListShowData());
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_settings_electric);
    }

    @Override
    protected void onSeekChanged(String key, int value) {
        // The value is stored before the put call. BaseListActivity reports every progress step,
        // so a drag makes one put per step.
        mModel.setLowPowerLevelValue(value);
        mModel.putElectricLowPowerLevelValue();
    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onSwitched(String key, boolean value) {
    }

    @Override
    public void onChecked(String key, boolean checked) {
    }

    @Override
    protected void onDestroy() {
        // The model is released before the activity's own teardown.
        mModel.onDestroy();
        super.onDestroy();
    }
}
