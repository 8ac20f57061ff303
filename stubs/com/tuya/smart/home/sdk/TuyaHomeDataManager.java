/* Stand-in for the Tuya home SDK's data cache: answers at once from the in-memory TuyaCloud's current state. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class TuyaHomeDataManager {

    public HomeBean getHomeBean(long homeId) {
        return TuyaCloud.getInstance().getHome(homeId);
    }

    /** the room of the user's home the device is in, or null */
    public RoomBean getDeviceRoomBean(String devId) {
        try {
            for (HomeBean home : TuyaCloud.getInstance().getHomeList()) {
                for (RoomBean room : home.getRooms()) {
                    for (DeviceBean device : room.getDeviceList()) {
                        if (device.getDevId().equals(devId)) {
                            return room;
                        }
                    }
                }
            }
        } catch (TuyaCloud.CloudException e) {
            return null;
        }
        return null;
    }

    public DeviceBean getDeviceBean(String devId) {
        return TuyaCloud.getInstance().getDevice(devId);
    }

    public GroupBean getGroupBean(long groupId) {
        return TuyaCloud.getInstance().getGroup(groupId);
    }

    /** asks the cloud for the device and answers on the main looper */
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean device = TuyaCloud.getInstance().getDevice(devId);
        TuyaCloud.getInstance().deliver(() -> {
            if (device == null) {
                callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
            } else {
                callback.onSuccess(device);
            }
        });
    }

    /** the devices of the group, null if there is no such group */
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        GroupBean group = TuyaCloud.getInstance().getGroup(groupId);
        return group == null ? null : group.getDeviceBeans();
    }

    /** the devices behind the gateway as the cache holds them */
    public List<DeviceBean> getSubDeviceBean(String gwId) {
        try {
            return TuyaCloud.getInstance().getPairing().subDevices(gwId);
        } catch (TuyaCloud.CloudException e) {
            return new java.util.ArrayList<>();
        }
    }
}
