/*
 * Shows one notice: the title, the body and a button label come from intent extras, and the button
 * closes the page.
 */
package com.tuya.smart.homepage.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.homepage.R;

/**
 * 公告页：标题、内容和确认按钮
 */
public class UserTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_user_tips);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(getIntent().getStringExtra("notice title"));
        ((TextView) findViewById(R.id.tv_notice_content)).setText(getIntent().getStringExtra("Uri"));
        Button button = findViewById(R.id.btn_notice);
        button.setText(getIntent().getStringExtra("notice button text"));
        // Closing the page is the button's only action.
        button.setOnClickListener(v -> finish());
    }

    @Override
    protected String getPageName() {
        return "UserTipsActivity";
    }
}
