/*
 * Shows a centered, fixed load-error message as a plain text view, set up only by the
 * layout-inflation constructor.
 */
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tuya.smart.jsbridge.R;

/**
 * 页面加载失败时显示
 */
public class WebErrorView extends TextView {
    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.panel_web_load_error);
    }
}
