/*
 * Overlay shown above the video. A single state number picks which of the inflated children is
 * visible, while the text view is shared by every state.
 */
package com.tuya.smart.cmera.uiview.loading;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

/**
 * 视频上的状态层：0 等待唤醒，1 加载中，2 播放中(隐藏)，3 失败可重试，4 提示(离线)
 */
public class LoadingImageView extends FrameLayout {
    private View mProgress;
    private TextView mText;
    private TextView mError;
    private TextView mWakeUp;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_newui_loading_image, this, true);
        mProgress = findViewById(R.id.camera_loading_progress);
        mText = (TextView) findViewById(R.id.tv_loading_text);
        mError = (TextView) findViewById(R.id.tv_error);
        mWakeUp = (TextView) findViewById(R.id.tv_wake_up);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /**
     * State 2 hides the whole layer. The progress view shows only in 1, the error button only in 3
     * and the wake-up view only in 0. Any other value, such as 4, shows just the text, which is
     * set in every state.
     */
    public void setState(int state, String text) {
        setVisibility(state == 2 ? GONE : VISIBLE);
        mProgress.setVisibility(state == 1 ? VISIBLE : GONE);
        mText.setText(text);
        mError.setVisibility(state == 3 ? VISIBLE : GONE);
        mWakeUp.setVisibility(state == 0 ? VISIBLE : GONE);
    }

    /** 错误提示和重试按钮 */
    public void setErrorState(String title, String button) {
        // setState runs first so the error view is already visible; mError then carries the button
        // label, not the title.
        setState(3, title);
        mError.setText(button);
    }
}
