/*
 * Wraps a click listener so that taps arriving less than CLICK_INTERVAL milliseconds apart reach
 * it only once.
 */
package com.syteno.stencil.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 视图工具
 */
public class ViewUtil {
    private static final long CLICK_INTERVAL = 500;

    /**
     * 500ms 内的重复点击只响应一次
     */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starts at -CLICK_INTERVAL so the first tap always passes, even when elapsedRealtime
            // is still near 0 right after boot.
            private long lastClick = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= CLICK_INTERVAL) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
