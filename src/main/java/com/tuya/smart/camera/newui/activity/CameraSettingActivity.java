/*
 * Camera settings screen that hands row clicks, switches and third-party grid taps to a
 * CameraSettingPresenter, and shows the PIR sensitivity picker when the presenter asks for it. The
 * presenter is built in onCreate from the inherited mDevId. It then follows the activity's
 * lifecycle: resume, pause, destroy and back press all reach it. Returning from any activity
 * started from here makes the presenter reload its setting data.
 */
package com.tuya.smart.camera.newui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.CameraSettingPresenter;
import com.tuya.smart.camera.newui.view.ICameraSettingView;
import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

/**
 * 摄像机设置页
 */
public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {
    private CameraSettingPresenter mPresenter;

    /**
     * Starts this screen for a result, with the device id, name and product id as extras, so the
     * caller gets the outcome under requestCode.
     */
    public static void gotoCameraSettingActivity(String devId, String name, String productId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_name", name);
        intent.putExtra("extra_camera_product_id", productId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so mDevId from the base class is set; the callbacks below use
        // this field without a null check.
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_settings_title);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_settings_title);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean value) {
        mPresenter.onSwitch(key, value);
    }

    /**
     * Check rows are ignored on this page.
     */
    @Override
    public void onChecked(String key, boolean checked) {
    }

    @Override
    protected void onGridItemClick(ThirdControlBean bean) {
        mPresenter.onThirdSupportClick(bean.getUrl());
    }

    /** PIR 灵敏度：关、低、中、高 */
    @Override
    public void showPIRDialog() {
        // Choices come from camera_pir_levels, and the checked row is the presenter's current PIR
        // value, so that value must be a valid index into the array.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ipc_settings_pir)
                .setSingleChoiceItems(R.array.camera_pir_levels, mPresenter.getPIRValue(), (dialog, which) -> {
                    // Stores the chosen index and closes the dialog, then publishes; setPIRValue
                    // has to come first for publishPIR to send the new level.
                    mPresenter.setPIRValue(which);
                    dialog.dismiss();
                    mPresenter.publishPIR();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code, so coming back from any child screen
        // reloads the settings.
        mPresenter.updateSettingData();
    }

    @Override
    public void onBackPressed() {
        // The presenter's exit runs before the default back handling finishes the activity.
        mPresenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
