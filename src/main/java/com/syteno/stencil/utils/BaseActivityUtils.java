/*
 * Static helper that closes the given Activity by calling finish.
 */
package com.syteno.stencil.utils;

import android.app.Activity;

/**
 * 页面返回
 */
public class BaseActivityUtils {
    public static void back(Activity activity) {
        activity.finish();
    }
}
