/*
 * Device service that is itself an OnDeviceServiceListener. Subclasses receive device and group
 * events and keep the listeners registered through the two methods below.
 */
package com.tuya.smart.commonbiz.api;

/**
 * 设备服务：把设备、群组变化分发给监听者
 */
public abstract class AbsDeviceService implements OnDeviceServiceListener {
    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);
}
