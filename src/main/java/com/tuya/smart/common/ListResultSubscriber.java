/*
 * Single-method subscriber receiving DeviceListEvent instances.
 */
package com.tuya.smart.common;

public interface ListResultSubscriber {
    void onEventMainThread(DeviceListEvent event);
}
