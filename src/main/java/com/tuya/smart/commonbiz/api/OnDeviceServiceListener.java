/*
 * Callbacks for device and group changes. Devices are keyed by String id and groups by long id.
 * Shared devices and groups arrive as whole lists, not one item at a time.
 */
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * 设备、群组变化的监听
 */
public interface OnDeviceServiceListener {
    void onDeviceRemoved(String devId);

    void onGroupDissolved(long groupId);

    void onGroupNameChanged(long groupId, String name);

    void onDeviceNameChanged(String devId, String name);

    void onGroupAdd(long groupId);

    void onShareDeviceChanged(List<DeviceBean> shareDeviceList);

    void onShareGroupChanged(List<GroupBean> shareGroupList);

    void onShareFamilyRemoved();
}
