/*
 * Single-method listener receiving TimestampEvent instances.
 */
package com.tuya.smart.common;

public interface TimedEventListener {
    void onEventMainThread(TimestampEvent event);
}
