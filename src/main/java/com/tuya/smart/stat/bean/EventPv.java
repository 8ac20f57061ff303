/*
 * Record built by reportPv and tagged TYPE_PV by Data; Bean holds its fields.
 */
package com.tuya.smart.stat.bean;

import java.util.Map;

public class EventPv extends Bean {

    public EventPv(String eventId, String uid, long time, Map<String, String> attr) {
        super(eventId, uid, time, attr);
    }
}
