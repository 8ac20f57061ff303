/* Stand-in for MIST's main-thread helper. */
package com.tuya.android.mist.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 在主线程执行 */
    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
