/*
 * Firmware information list screen that passes row clicks to a FirmWarePresenter built from the
 * inherited mDevId, and relays resume, pause and destroy to it. Switch and check events are
 * ignored. Callers launch it with the intent from getGotoFirmwareinfoActivity.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.FirmWarePresenter;
import com.tuya.smart.camera.newui.view.IFirmWareInfoView;

/**
 * 固件信息页：当前版本、检查更新、升级及进度
 */
public class FirmwareinfoActivity extends BaseListActivity implements IFirmWareInfoView {
    private FirmWarePresenter mPresenter;

    /**
     * Returns the intent instead of starting it, so the caller chooses how to launch; only the
     * device id is passed.
     */
    public static Intent getGotoFirmwareinfoActivity(String devId, Context context) {
        Intent intent = new Intent(context, FirmwareinfoActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so mDevId is available; click and lifecycle calls use it
        // without a null check.
        mPresenter = new FirmWarePresenter(this, this, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.firmware_info);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean value) {
    }

    @Override
    public void onChecked(String key, boolean checked) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is forwarded after the base pause completes.
        mPresenter.onPuase();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
