/*
 * Shows one help web page, loading the URL from the "Uri" string extra once when the activity is
 * created; nothing afterwards changes the page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/**
 * 配网帮助网页（extra "Uri"）
 */
public class ConfigDeviceWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_web);
        ((WebView) findViewById(R.id.wv_help)).loadUrl(getIntent().getStringExtra("Uri"));
    }

    @Override
    protected String getPageName() {
        return "ConfigDeviceWebViewActivity";
    }
}
