/*
 * One day that has cloud recordings, with start and end times in seconds and a selection state.
 * Days sort by their start time.
 */
package com.tuya.smart.camera.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 有云存储录像的一天：当天起止时间(秒)
 */
public class CloudDayBean implements Comparable<CloudDayBean> {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private String uploadDay;
    /**
     * Seconds; getMonthAndDay multiplies this by 1000 before use.
     */
    private long currentStartDayTime;
    private long currentDayEndTime;
    /**
     * Every day starts unselected.
     */
    private STATUS status = STATUS.UN_SELECT;

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    public long getCurrentStartDayTime() {
        return currentStartDayTime;
    }

    public void setCurrentStartDayTime(long currentStartDayTime) {
        this.currentStartDayTime = currentStartDayTime;
    }

    public long getCurrentDayEndTime() {
        return currentDayEndTime;
    }

    public void setCurrentDayEndTime(long currentDayEndTime) {
        this.currentDayEndTime = currentDayEndTime;
    }

    /** MM/dd */
    public String getMonthAndDay() {
        // Converts seconds to milliseconds for Date, then formats in the default locale and time
        // zone. For example, 86400 becomes 86400000 ms, which shows as 01/02 in UTC.
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(currentStartDayTime * 1000));
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    /**
     * Orders ascending by start time only. uploadDay, the end time and the status are ignored, so
     * two days with equal starts compare as 0.
     */
    @Override
    public int compareTo(CloudDayBean o) {
        return Long.compare(currentStartDayTime, o.currentStartDayTime);
    }
}
