/*
 * Non-cancelable dialog that shows a title, a progress bar and a percent label; initView inflates
 * the layout and must run before either setter is called.
 */
package com.tuya.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

/**
 * 带标题与百分比的进度框
 */
public class ProgressView extends Dialog {
    /**
     * These stay null until initView runs, and setTitle and setProgress dereference them directly.
     */
    private TextView mTitle;
    private TextView mPercent;
    private ProgressBar mProgressBar;

    public ProgressView(Context context) {
        super(context);
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uispecs_progress_view, null);
        mTitle = (TextView) view.findViewById(R.id.progress_title);
        mPercent = (TextView) view.findViewById(R.id.progress_percent);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        setContentView(view);
        // The back key and outside taps cannot dismiss it, so callers must dismiss it explicitly.
        setCancelable(false);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** 进度 0-100，timeSpace 为动画时长(毫秒) */
    public void setProgress(int percent, int timeSpace) {
        // Example: 42 sets the bar to 42 and the label to "42%".
        mProgressBar.setProgress(percent);
        mPercent.setText(percent + "%");
    }
}
