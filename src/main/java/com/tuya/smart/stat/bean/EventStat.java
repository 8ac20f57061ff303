/*
 * Record built by reportStat and tagged TYPE_EVENT by Data; Bean holds its fields.
 */
package com.tuya.smart.stat.bean;

import java.util.Map;

public class EventStat extends Bean {

    public EventStat(String eventId, String uid, long time, Map<String, String> attr) {
        super(eventId, uid, time, attr);
    }
}
