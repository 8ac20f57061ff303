/* Stand-in for the Tuya home SDK's home (family): its rooms, devices, groups and devices shared to its user. */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {
    private long homeId;
    private String name;
    private boolean admin;
    private final List<RoomBean> rooms = new ArrayList<>();
    private final List<DeviceBean> deviceList = new ArrayList<>();
    private final List<GroupBean> groupList = new ArrayList<>();
    private final List<DeviceBean> sharedDeviceList = new ArrayList<>();

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** the signed-in user manages this home */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    private final List<BlueMeshBean> meshList = new ArrayList<>();

    /** the Bluetooth mesh networks of the home */
    public List<BlueMeshBean> getMeshList() {
        return meshList;
    }
}
