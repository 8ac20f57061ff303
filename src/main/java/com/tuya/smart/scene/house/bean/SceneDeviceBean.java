/*
 * Row model for a device or a group in scene pickers, chosen by the group flag. getId and getName
 * switch on that flag: groups use groupId and groupName, while devices use devId and a name looked
 * up in the home SDK. getCopy and updateByOther copy every field and give the copy its own room
 * list.
 */
package com.tuya.smart.scene.house.bean;

import com.syteno.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选作动作或条件的设备或群组
 */
public class SceneDeviceBean implements IDevUIBean<SceneDeviceBean> {
    private String devId;
    private long groupId;
    private String groupName;
    private String roomName;
    private boolean group;
    /**
     * Starts non-null. updateByOther copies this list, so it must not be null when another bean
     * copies from this one.
     */
    private List<Long> roomBelongList = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /** 行上显示的名称：群组名，或设备名（scene_device_list.mist） */
    public String getName() {
        if (group) {
            return groupName;
        }
        // Looked up on every call, so a renamed device shows its new name; an unknown devId gives
        // an empty string.
        com.tuya.smart.sdk.bean.DeviceBean device = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? "" : device.getName();
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public void setRoomBelongList(List<Long> roomBelongList) {
        this.roomBelongList = roomBelongList;
    }

    @Override
    public String getId() {
        // For groups this is the numeric id as text, e.g. 42 gives "42"; for devices it is devId,
        // which can be null.
        return group ? String.valueOf(groupId) : devId;
    }

    @Override
    public SceneDeviceBean getCopy() {
        // A new bean filled by updateByOther, so both copy paths stay identical.
        SceneDeviceBean copy = new SceneDeviceBean();
        copy.updateByOther(this);
        return copy;
    }

    @Override
    public void updateByOther(SceneDeviceBean other) {
        devId = other.devId;
        groupId = other.groupId;
        groupName = other.groupName;
        roomName = other.roomName;
        group = other.group;
        // A new list, so adding or removing rooms on one bean does not affect the other; the Long
        // elements are shared and cannot change.
        roomBelongList = new ArrayList<>(other.roomBelongList);
    }
}
