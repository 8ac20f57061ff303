/*
 * Top bar in full-screen mode. It enables or disables the mute and clarity buttons and swaps the
 * mute icon for a spinner while muting is pending.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

/**
 * 全屏顶部工具栏：返回、静音、清晰度
 */
public class CameraFullToolBar extends LinearLayout {
    private View mMuteLoading;

    public CameraFullToolBar(Context context) {
        this(context, null);
    }

    public CameraFullToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_newui_full_toolbar, this, true);
        mMuteLoading = findViewById(R.id.camera_full_mute_loading);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void otherControllerEnableState(boolean enable) {
        findViewById(R.id.camera_full_mute).setEnabled(enable);
        findViewById(R.id.camera_full_clarity).setEnabled(enable);
    }

    public void showMuteLoading(boolean show) {
        mMuteLoading.setVisibility(show ? VISIBLE : GONE);
        // INVISIBLE keeps the icon's space so the bar layout does not jump.
        findViewById(R.id.camera_full_mute).setVisibility(show ? INVISIBLE : VISIBLE);
    }
}
