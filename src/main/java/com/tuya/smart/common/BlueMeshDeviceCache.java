/*
 * Holds a mesh's sub-device, group and room lists. Each list can be replaced wholesale by its
 * setter or grown one bean at a time by its add method, which creates an ArrayList on first use.
 * Getters return null until one of these has run.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.ArrayList;
import java.util.List;

public class BlueMeshDeviceCache {
    private List<BlueMeshSubDevBean> subDevs;
    private List<BlueMeshGroupBean> groups;
    private List<BlueMeshRoomBean> rooms;

    /**
     * Stores the caller's list itself, so later addSubDev calls append to that same list and throw
     * if it does not support add.
     */
    public void setSubDevs(List<BlueMeshSubDevBean> subDevs) {
        this.subDevs = subDevs;
    }

    public void setGroups(List<BlueMeshGroupBean> groups) {
        this.groups = groups;
    }

    public void setRooms(List<BlueMeshRoomBean> rooms) {
        this.rooms = rooms;
    }

    public List<BlueMeshSubDevBean> getSubDevs() {
        return subDevs;
    }

    /**
     * On a fresh cache the first call yields a one-element list; addGroup and addRoom follow the
     * same pattern.
     */
    public void addSubDev(BlueMeshSubDevBean bean){
        if (subDevs == null) {
            subDevs = new ArrayList<>();
        }
        subDevs.add(bean);
    }

    public List<BlueMeshGroupBean> getGroups() {
        return groups;
    }

    public void addGroup(BlueMeshGroupBean bean){
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.add(bean);
    }


    public List<BlueMeshRoomBean> getRooms() {
        return rooms;
    }

    public void addRoom(BlueMeshRoomBean bean){
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        rooms.add(bean);
    }
}
