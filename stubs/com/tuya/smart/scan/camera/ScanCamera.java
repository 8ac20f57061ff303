/*
 * Stand-in for the camera of the QR scanner: a device. It hands the scanner the text of the code
 * held in front of the lens, once per opening, as the camera and decoder would.
 */
package com.tuya.smart.scan.camera;

import android.os.Handler;
import android.os.Looper;

public class ScanCamera {
    public interface OnDecodedListener {
        void onDecoded(String text);
    }

    private static String inView;
    private static OnDecodedListener listener;

    /** starts scanning: the next code in view is handed to the listener */
    public static void open(OnDecodedListener decodedListener) {
        listener = decodedListener;
        deliver();
    }

    public static void close() {
        listener = null;
    }

    /** a code with this text is held in front of the lens */
    public static void pointAt(String text) {
        inView = text;
        deliver();
    }

    private static void deliver() {
        if (listener == null || inView == null) {
            return;
        }
        final OnDecodedListener target = listener;
        final String text = inView;
        listener = null;
        inView = null;
        new Handler(Looper.getMainLooper()).post(() -> target.onDecoded(text));
    }
}
