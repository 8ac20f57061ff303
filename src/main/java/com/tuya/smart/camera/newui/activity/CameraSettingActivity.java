package com.tuya.smart.camera.newui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;

/**
 * 摄像机设置页
 */
public class CameraSettingActivity extends BaseCameraActivity {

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
        setContentView(R.layout.camera_activity_simple);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_settings_title);
    }
}
