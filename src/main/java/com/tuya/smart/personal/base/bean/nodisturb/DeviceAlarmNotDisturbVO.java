/*
 * A Serializable mutable holder, so an instance can travel in an Intent extra or a Bundle. Times,
 * days and devices are all kept as strings in the formats the class comment gives.
 */
package com.tuya.smart.personal.base.bean.nodisturb;

import java.io.Serializable;

/**
 * 一条告警免打扰时段：开始、结束（HH:mm），重复的星期（周日起 7 位 0/1），所涉设备 id（逗号分隔）
 */
public class DeviceAlarmNotDisturbVO implements Serializable {
    /**
     * Zero until set; this class does not treat any value specially.
     */
    private long id;
    private String startTime;
    private String endTime;
    /**
     * Index 0 is Sunday, so "0111110" repeats Monday through Friday.
     */
    private String loops;
    /**
     * "a,b" names two devices; one id alone has no comma.
     */
    private String devIds;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }
}
