/*
 * Base screen for network diagnosis tests: it sets a shared layout and exposes its container view,
 * so subclasses add their content after calling super.onCreate.
 */
package com.tuya.netdiagnosis.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.tuya.netdiagnosis.R;

/**
 * 网络诊断测试页基类：测试内容放进 container
 */
public class BaseTestActivity extends AppCompatActivity {

    protected ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_diagnosis_activity_base_test);
        container = findViewById(R.id.net_diagnosis_container);
    }
}
