/*
 * Single callback taking a ConfigStepEvent; implementers react to step changes.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.ConfigStepEvent;

/**
 * 切换配网方式
 */
public interface WifiChoosePageEvent {
    void onEvent(ConfigStepEvent event);
}
