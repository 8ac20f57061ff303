/*
 * Shows pairing help in one WebView with two text buttons that switch between the quick-connect
 * and hotspot pages. Each load looks up a URL, shows it as text and loads it; the quick-connect
 * page is loaded first.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/**
 * 配网帮助：快连、热点两页帮助网页（extras "EZ_HELP_URL"、"AP_HELP_URL"，缺省 "Uri"）
 */
public class ConfigHelpActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_help);
        String title = getIntent().getStringExtra("Title");
        // An empty or missing "Title" extra falls back to the help string.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.ty_ez_help) : title);
        webView = findViewById(R.id.wv_help);
        findViewById(R.id.tv_ez_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load("EZ_HELP_URL");
            }
        });
        findViewById(R.id.tv_ap_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load("AP_HELP_URL");
            }
        });
        load("EZ_HELP_URL");
    }

    private void load(String key) {
        // Fallback order: the button's own extra, then "Uri", then the config_help_url string;
        // with only "Uri" given, both buttons load the same page.
        String url = getIntent().getStringExtra(key);
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("Uri");
        }
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.config_help_url);
        }
        ((TextView) findViewById(R.id.tv_help_url)).setText(url);
        webView.loadUrl(url);
    }

    @Override
    protected String getPageName() {
        return "ConfigHelpActivity";
    }
}
