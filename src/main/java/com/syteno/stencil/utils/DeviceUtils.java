/*
 * Static helpers that read a group's device list to pick a representative device and to decide
 * whether the group is online.
 */
package com.syteno.stencil.utils;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * 群组与其设备
 */
public class DeviceUtils {

    /**
     * 代表群组的设备: 第一个在线的设备, 都不在线时取第一个
     */
    public static DeviceBean getDeviceFromGroup(GroupBean groupBean) {
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        // A null or empty list gives null, so callers must handle a group that has no devices.
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        for (DeviceBean device : devices) {
            if (device.getIsOnline()) {
                return device;
            }
        }
        // For A offline, B online and C online, the result is B; when all are offline, it is A.
        return devices.get(0);
    }

    /**
     * 群组中有设备在线即在线
     */
    public static boolean isGroupOnline(GroupBean groupBean) {
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        if (devices != null) {
            for (DeviceBean device : devices) {
                if (device.getIsOnline()) {
                    return true;
                }
            }
        }
        return false;
    }
}
