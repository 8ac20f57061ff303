package com.tuya.smart.stat;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

/**
 * 统计服务：事件交给 TuyaStat 记录
 */
public class StatServiceImpl implements StatService {

    @Override
    public void event(String eventId) {
        event(eventId, null);
    }

    @Override
    public void event(String eventId, Map<String, String> values) {
    }
}
