/*
 * Thin list page that hands everything to CameraFunctionPresenter. The presenter gets this
 * activity both as its context and as its IBaseListView, is asked once to fill the list, and
 * receives the keys of clicked and switched rows. Checks are ignored.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.CameraFunctionPresenter;
import com.tuya.smart.camera.newui.view.IBaseListView;

/**
 * 基础功能设置页：指示灯、翻转、水印、WDR、夜视、对讲方式、校准等
 */
public class CameraFunctionActivity extends BaseListActivity implements IBaseListView {
    private CameraFunctionPresenter mPresenter;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate(), so the list and its adapter already exist when the
        // presenter is asked for rows.
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
        mPresenter.updateSettingList();
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean value) {
        mPresenter.onSwitched(key, value);
    }

    @Override
    public void onChecked(String key, boolean checked) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
