/* Stand-in for the Tuya SDK's main-thread handler: drops messages once its owner is gone; debug mode logs each message. */
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private static boolean debugMode;
    private final WeakReference<Object> owner;

    public SafeHandler(Object owner, Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
        this.owner = new WeakReference<>(owner);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (owner.get() == null) {
            return;
        }
        if (debugMode) {
            L.d("SafeHandler", "message " + msg.what + " to " + owner.get().getClass().getSimpleName());
        }
        super.dispatchMessage(msg);
    }
}
