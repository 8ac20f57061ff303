/*
 * Hosts a React Native panel by passing each lifecycle step to one delegate picked in onCreate.
 * Resume reaches the delegate after super, while pause and destroy reach it before super.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.ActivityParams;
import unnamed.PreloadedRnActivityDelegate;
import unnamed.RnActivityDelegate;
import unnamed.RnStatActivityDelegate;

/**
 * RN 设备面板：整包面板自建 RN 引擎，拆包面板用预加载引擎
 */
public class TYRCTSmartPanelActivity extends AppCompatActivity {
    /** 面板 JS 注册的组件名 */
    public static final String MODULE_NAME = "TuyaRNApp";
    private RnActivityDelegate rnDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picked once from the launch parameters, with the same module name either way; the other
        // callbacks assume it is already set.
        rnDelegate = ActivityParams.isSingleMode(this) ? new RnStatActivityDelegate(this, MODULE_NAME)
                : new PreloadedRnActivityDelegate(this, MODULE_NAME);
        rnDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rnDelegate.onResume();
    }

    @Override
    protected void onPause() {
        rnDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        rnDelegate.onDestroy();
        super.onDestroy();
    }
}
