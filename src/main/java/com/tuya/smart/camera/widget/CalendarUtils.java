/*
 * Time helpers for recordings: the end of a day in milliseconds, and a count of seconds formatted
 * as a clock time.
 */
package com.tuya.smart.camera.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 录像时间的换算与显示
 */
public class CalendarUtils {

    /** 该时刻(毫秒)所在那天结束的时刻，即次日 0 点(毫秒) */
    public static long getTodayEnd(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Adding one day after zeroing the fields gives the next local midnight, and Calendar
        // rolls over the month and year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** 秒 -> HH:mm:ss */
    public static String getHourMinuteSeconds(int seconds) {
        // Multiplies by 1000L so large values do not overflow int. The result is formatted in the
        // default time zone, so it shows the local clock time of that epoch second.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
