/*
 * Shows a settings page with a toolbar title and a back icon for one device. The page is opened
 * with the intent from the static builder, which packs the device id.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;

/**
 * 门铃铃声设置页
 */
public class CameraDoorBellRingActivity extends BaseCameraActivity {

    /**
     * The device id is passed under "extra_camera_uuid", as on the other camera pages.
     */
    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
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
        return getString(R.string.ipc_settings_doorbell_ring);
    }
}
