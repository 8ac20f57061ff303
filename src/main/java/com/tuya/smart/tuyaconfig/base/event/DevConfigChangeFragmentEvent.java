/*
 * Both handlers default to no-ops, so an implementing page overrides only the event type it
 * handles and the other is ignored.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.ConfigEvent;
import unnamed.ConfigStatusEvent;

/**
 * 配网步骤和网关配网状态；页面只订阅自己覆写的一种
 */
public interface DevConfigChangeFragmentEvent {

    default void onEventMainThread(ConfigEvent event) {
    }

    default void onEventMainThread(ConfigStatusEvent event) {
    }
}
