/*
 * Subscriber contract with one method receiving a DeviceConfigStatusModel pairing update.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DeviceConfigStatusModel;

/**
 * 配网过程中设备的状态：发现、激活、失败
 */
public interface DeviceConfigStatusEvent {
    void onEventMainThread(DeviceConfigStatusModel model);
}
