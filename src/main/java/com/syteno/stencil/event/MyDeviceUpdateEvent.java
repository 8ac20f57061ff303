/*
 * Subscriber contract with one method receiving the field-less MyDeviceListUpdateModel signal.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MyDeviceListUpdateModel;

/**
 * 我的设备列表变化
 */
public interface MyDeviceUpdateEvent {
    void onEventMainThread(MyDeviceListUpdateModel model);
}
