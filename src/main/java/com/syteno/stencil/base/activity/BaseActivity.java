package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syteno.stencil.app.Constant;

/**
 * 页面基类：登记到页面栈
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        Constant.detachActivity(this);
        super.onDestroy();
    }
}
