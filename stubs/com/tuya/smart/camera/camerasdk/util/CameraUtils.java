/* Stand-in for the camera SDK's time helpers: the phone's 12/24-hour setting and an event's clock time. */
package com.tuya.smart.camera.camerasdk.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    public static boolean is24hoursModel(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /** "AM" or "PM" of the time (ms) */
    public static String timeAMPM(long millis) {
        return new SimpleDateFormat("a", Locale.US).format(new Date(millis));
    }

    /** the time (ms) as hours and minutes, on a 24- or 12-hour clock */
    public static String timeHMFormat(long millis, boolean is24hours) {
        return new SimpleDateFormat(is24hours ? "HH:mm" : "hh:mm", Locale.US).format(new Date(millis));
    }
}
