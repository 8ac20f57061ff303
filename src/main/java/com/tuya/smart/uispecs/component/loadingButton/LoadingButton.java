/*
 * Button that tracks a loading flag and keeps its enabled state as the inverse of that flag.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带加载状态的按钮：加载中不可点
 */
public class LoadingButton extends Button {
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Clearing loading always re-enables the button, even if it was disabled for another
        // reason.
        setEnabled(!loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
