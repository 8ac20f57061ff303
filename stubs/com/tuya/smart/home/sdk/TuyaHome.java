/* Stand-in for the Tuya home SDK's home handle over the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class TuyaHome implements ITuyaHome {
    private final long homeId;

    public TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public HomeBean getHomeBean() {
        return TuyaCloud.getInstance().getHome(homeId);
    }

    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        // Unlike the SDK, which fetches the home over the network, this reads the in-memory home
        // at call time; only the answer goes through deliver.
        HomeBean home = getHomeBean();
        TuyaCloud.getInstance().deliver(() -> {
            if (home == null) {
                callback.onError("HOME_NOT_FOUND", "no home " + homeId);
            } else {
                callback.onSuccess(home);
            }
        });
    }

    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        TuyaCloud.getInstance().listen(homeId, listener, true);
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        TuyaCloud.getInstance().listen(homeId, listener, false);
    }

    @Override
    public java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByDevice(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> devices) {
        java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> rooms = new java.util.ArrayList<>();
        HomeBean home = getHomeBean();
        if (home == null) {
            return rooms;
        }
        for (com.tuya.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
            for (com.tuya.smart.sdk.bean.DeviceBean device : devices) {
                for (com.tuya.smart.sdk.bean.DeviceBean inRoom : room.getDeviceList()) {
                    if (inRoom.getDevId().equals(device.getDevId()) && !rooms.contains(room)) {
                        rooms.add(room);
                    }
                }
            }
        }
        return rooms;
    }

    /** a group is in the rooms of its devices */
    @Override
    public java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByGroup(java.util.List<com.tuya.smart.sdk.bean.GroupBean> groups) {
        java.util.List<com.tuya.smart.sdk.bean.DeviceBean> devices = new java.util.ArrayList<>();
        for (com.tuya.smart.sdk.bean.GroupBean group : groups) {
            devices.addAll(group.getDeviceBeans());
        }
        return queryRoomInfoByDevice(devices);
    }
}
