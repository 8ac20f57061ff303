package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;

/**
 * SD 卡回放页
 */
public class CameraPlaybackActivtity extends BaseCameraActivity {

    public static Intent getCameraPlaybackActivtityIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraPlaybackActivtity.class);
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
        return getString(R.string.ipc_panel_button_playback);
    }
}
