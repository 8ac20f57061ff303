/*
 * Provides the bridge web view for hybrid pages, switching on JavaScript and DOM storage whenever
 * it is inflated from a layout, since that attribute constructor is the only one.
 */
package com.tuya.smart.jsbridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 混合页面的 WebView：开启 JavaScript 与本地存储
 */
public class TuyaWebview extends DWebView {
    @SuppressLint("SetJavaScriptEnabled")
    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
