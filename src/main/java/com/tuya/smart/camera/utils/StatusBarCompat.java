/*
 * Sets the status bar color only on Lollipop and later. On older versions nothing is done, since
 * that window call starts at Lollipop.
 */
package com.tuya.smart.camera.utils;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏颜色
 */
public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
