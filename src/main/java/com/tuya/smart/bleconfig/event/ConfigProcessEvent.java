/*
 * Callback contract that receives a BleConfigResultEvent carrying one configuration outcome.
 */
package com.tuya.smart.bleconfig.event;

import unnamed.BleConfigResultEvent;

/**
 * 蓝牙设备配网结果
 */
public interface ConfigProcessEvent {
    void onEvent(BleConfigResultEvent event);
}
