/*
 * Base for camera screens. onCreate reads the device id from the intent, registers the screen with
 * CameraConstant and colors the status bar, and onDestroy unregisters it, so each attach is paired
 * with a detach. Subclasses also get loading-dialog and navigation helpers.
 */
package com.tuya.smart.camera.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.utils.StatusBarCompat;

import unnamed.LoadingDialogUtil;

/**
 * 摄像机页面基类：设备 id 来自 extra_camera_uuid，页面登记到摄像机页面栈
 */
public abstract class BaseCameraActivity extends BaseActivity {
    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set while the base class's creation
        // runs; it stays null when the extra is missing.
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        super.onCreate(savedInstanceState);
        CameraConstant.attachActivity(this);
        initSystemBarColor();
    }

    /** 状态栏与摄像机页面同色 */
    public void initSystemBarColor() {
        // Opaque ARGB color: the alpha byte is 0xff.
        StatusBarCompat.setStatusBarColor(this, 0xff161823);
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        // Detach runs before super.onDestroy, mirroring the attach in onCreate.
        CameraConstant.detachActivity(this);
        super.onDestroy();
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    public void showLoading(int resId) {
        LoadingDialogUtil.show(this, getString(resId));
    }

    public void hideLoading() {
        LoadingDialogUtil.dismiss();
    }
}
