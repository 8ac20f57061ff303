/*
 * A crash record: a Bean whose event id is always null.
 */
package com.tuya.smart.stat.bean;

import java.util.Map;

/**
 * 崩溃日志
 */
public class LogCrash extends Bean {

    public LogCrash(String uid, long time, Map<String, String> attr) {
        super(null, uid, time, attr);
    }
}
