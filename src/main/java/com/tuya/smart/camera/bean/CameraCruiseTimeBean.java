/*
 * Holds a timed cruise window as two HH:mm strings. No parsing or checking is done, so any text is
 * kept as given.
 */
package com.tuya.smart.camera.bean;

/**
 * 定时巡航的起止时间 {"t_start":"08:00","t_end":"18:00"}
 */
public class CameraCruiseTimeBean {
    private String t_start;
    private String t_end;

    public String getT_start() {
        return t_start;
    }

    public void setT_start(String t_start) {
        this.t_start = t_start;
    }

    public String getT_end() {
        return t_end;
    }

    public void setT_end(String t_end) {
        this.t_end = t_end;
    }
}
