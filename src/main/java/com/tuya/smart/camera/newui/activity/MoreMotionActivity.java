package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;

/**
 * 移动侦测消息页
 */
public class MoreMotionActivity extends BaseCameraActivity {

    public static Intent getCameraMoreMotionActivityIntent(String devId, String day, Context context) {
        Intent intent = new Intent(context, MoreMotionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_daytime", day);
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
        return getString(R.string.ipc_panel_button_message);
    }
}
