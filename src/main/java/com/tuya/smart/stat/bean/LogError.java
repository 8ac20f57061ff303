/*
 * An error record; every argument goes to Bean unchanged.
 */
package com.tuya.smart.stat.bean;

import java.util.Map;

/**
 * 错误日志
 */
public class LogError extends Bean {

    public LogError(String eventId, String uid, long time, Map<String, String> attr) {
        super(eventId, uid, time, attr);
    }
}
