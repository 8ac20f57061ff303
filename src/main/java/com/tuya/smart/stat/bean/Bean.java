/*
 * One statistics record of event id, user id, time and attributes, all set once in the constructor
 * and then only read. The attribute map is kept by reference, so later changes to the caller's map
 * show through getAttr.
 */
package com.tuya.smart.stat.bean;

import java.util.Map;

/**
 * 一条统计记录：事件 id、用户、时间、属性
 */
public class Bean {

    private String eventId;
    private String uid;
    private long time;
    private Map<String, String> attr;

    public Bean(String eventId, String uid, long time, Map<String, String> attr) {
        this.eventId = eventId;
        this.uid = uid;
        this.time = time;
        this.attr = attr;
    }

    public String getEventId() {
        return eventId;
    }

    public String getUid() {
        return uid;
    }

    public long getTime() {
        return time;
    }

    public Map<String, String> getAttr() {
        return attr;
    }
}
