/*
 * Forwards each event to TuyaStat.trackEvent; the single-argument form passes null as the values
 * map, so both forms share one call.
 */
package com.tuya.smart.stat;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

import unnamed.TuyaStat;

/**
 * 统计服务：事件交给 TuyaStat 记录
 */
public class StatServiceImpl implements StatService {

    @Override
    public void event(String eventId) {
        TuyaStat.trackEvent(eventId, null);
    }

    @Override
    public void event(String eventId, Map<String, String> values) {
        TuyaStat.trackEvent(eventId, values);
    }
}
