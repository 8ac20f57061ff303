/*
 * Pairs a timezone id with an offset; the two fields are set independently and never checked
 * against each other.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 一个时区：id 与相对 UTC 的分钟数
 */
public class TimezoneeBean {
    private String timezoneId;
    /**
     * Minutes, not hours: UTC+8 is 480 and UTC-5 is -300.
     */
    private int offset;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
