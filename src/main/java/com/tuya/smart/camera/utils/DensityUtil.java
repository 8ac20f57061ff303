/*
 * Converts dp to pixels using the system display density, and rounds by adding 0.5 before
 * truncating.
 */
package com.tuya.smart.camera.utils;

import android.content.res.Resources;

/**
 * dp 转 px
 */
public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
