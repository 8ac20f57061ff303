/*
 * Shows an SD card settings screen that holds only the simple layout, a toolbar titled from
 * getPageName, and a back arrow. Callers launch it with the intent from
 * getStorageCardActivityIntent, which carries only the device id.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;

/**
 * 存储卡设置页
 */
public class StorageCardActivity extends BaseCameraActivity {

    /**
     * Builds the launch intent without starting it, so the caller decides how and when to open the
     * screen.
     */
    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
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
        return getString(R.string.ipc_settings_sd);
    }
}
