/*
 * Reports a statistics event by id, optionally with string attributes.
 */
package com.tuya.smart.statapi;

import java.util.Map;

/**
 * 统计服务：上报事件
 */
public interface StatService {

    void event(String eventId);

    void event(String eventId, Map<String, String> values);
}
