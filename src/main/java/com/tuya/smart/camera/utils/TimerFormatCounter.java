/*
 * Counts elapsed seconds and formats them as minutes and seconds. For example, 125 seconds shows
 * as 02:05, and the minutes keep growing past 59.
 */
package com.tuya.smart.camera.utils;

import java.util.Locale;

/**
 * 录像计时，按秒累加，显示为 mm:ss
 */
public class TimerFormatCounter {
    private int seconds;

    public void addSecond() {
        seconds++;
    }

    public String getTime() {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void reset() {
        seconds = 0;
    }
}
