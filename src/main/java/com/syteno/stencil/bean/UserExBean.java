/*
 * Holds extra user info from the user info request: only the time zone id, as a string.
 */
package com.syteno.stencil.bean;

/**
 * 用户的扩展信息：时区
 */
public class UserExBean {
    private String timezoneId;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
