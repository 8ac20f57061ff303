/*
 * Holds the display state of one home-page entry: title, online and switch status, icon, flags,
 * the ids of the rooms it belongs to, and an optional list of HomeItemDeviceUiBean sub-items.
 * getCopy makes a deep copy. updateByOther refreshes an existing instance from another one and
 * reuses its sub-item objects by position, so references to those objects stay valid. The
 * constructor builds a separate FamilyItemMap around each instance. As with the sub-item bean,
 * equals and hashCode come from the toString text, which includes the sub-item list and the room
 * ids.
 */
package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.bean.mist.FamilyItemMap;
import com.tuya.smart.homepage.bean.mist.IItemMap;
import com.syteno.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeItemUIBean implements IHomeUIItem, IDevUIBean<HomeItemUIBean> {

    /**
     * Id prefixes; in this class only ID_START_GROUP is tested, by isGroup.
     */
    public static final String ID_START_DEV = "dev-";
    public static final String ID_START_GROUP = "group-";
    public static final String ID_START_SCENE = "scene-";

    //离线=-1 无开关=0 开（true）=1 关（false）=2
    public static final int SWITCH_STATUS_OUTLINE = -1;
    public static final int SWITCH_STATUS_NONE = 0;
    public static final int SWITCH_STATUS_ON = 1;
    public static final int SWITCH_STATUS_OFF = 2;

    private String id;
    private String title;
    private String subTitle;
    private boolean isOnline;
    private boolean isNeedTripOut;
    private List<HomeItemDeviceUiBean> deviceUiBeanList;
    private boolean isShared;
    /**
     * Starts as SWITCH_STATUS_NONE (0).
     */
    private int switchStatus = 0;
    private boolean isShowAllSubItems = false;
    private String iconUrl;
    private String defaultIconResName = "homepage_dev_default_icon";
    private String roomBelong;
    private boolean isMesh = false;
    private boolean isZigbee;
    private String statusTip;
    /**
     * Both start at -1. Neither getCopy nor updateByOther carries them over, so a copy always has
     * -1 here.
     */
    private int roomSortId = -1;
    private long activeTime = -1;
    private long errorCode;

    /**
     * The list object is never replaced, only cleared and refilled, so a reference taken from
     * getRoomBelongList stays current. Because it is a CopyOnWriteArrayList, the loops in getCopy,
     * updateByOther and roomBelongListToString each walk a snapshot.
     */
    private List<Long> mRoomBelongList = new CopyOnWriteArrayList<>();

    private IItemMap mItemMap;

    /**
     * Each instance gets its own item map built around itself; copies made by getCopy therefore do
     * not share it.
     */
    public HomeItemUIBean() {
        mItemMap = new FamilyItemMap(this);
    }

    /**
     * 主控制按钮是否可用
     *
     * @return 是否可用
     */
    public boolean isSubStatusEnable() {
        // Same rule as HomeItemDeviceUiBean.isEnable: online, with a switch status of ON or NONE.
        return isOnline() && (getSwitchStatus() == SWITCH_STATUS_ON || getSwitchStatus() == SWITCH_STATUS_NONE);
    }

    @Override
    public void updateByOther(HomeItemUIBean info) {
        // subTitle, roomBelong, roomSortId, activeTime and errorCode are not copied and keep their
        // current values.
        this.setId(info.getId());
        this.setTitle(info.getTitle());
        this.setOnline(info.isOnline());
        this.setNeedTripOut(info.isNeedTripOut());
        this.setShared(info.isShared());
        this.setSwitchStatus(info.getSwitchStatus());
        this.setShowAllSubItems(info.isShowAllSubItems());
        this.setIconUrl(info.getIconUrl());
        this.setDefaultIconResName(info.getDefaultIconResName());
        this.setMesh(info.isMesh());
        this.setZigbee(info.isZigbee());
        this.setStatusTip(info.getStatusTip());
        // The room ids are refilled in place rather than by swapping lists, so the final list
        // object is kept.
        this.getRoomBelongList().clear();
        if (info.getRoomBelongList() != null) {
            for (long id : info.getRoomBelongList()) {
                this.getRoomBelongList().add(id);
            }
        }
        // If info has no sub-item list, this bean's list is dropped to null. Otherwise this bean's
        // list is created if missing and merged by position.
        if (info.getDeviceUiBeanList() != null) {
            List<HomeItemDeviceUiBean> dup = this.getDeviceUiBeanList();
            if (dup == null) {
                dup = new ArrayList<>();
                this.setDeviceUiBeanList(dup);
            }
            for (int i = 0; i < info.getDeviceUiBeanList().size(); i++) {
                // Example: this bean has 3 sub-items and info has 2, so items 0 and 1 are updated
                // in place and item 2 is collected below. If info has 4, items 0–2 are updated and
                // item 3 is appended as a copy, so the two beans never share sub-item objects.
                if (i < dup.size()) dup.get(i).updateByBean(info.getDeviceUiBeanList().get(i));
                else dup.add(info.getDeviceUiBeanList().get(i).getCopy());
            }
            // The surplus tail (from index info-size onward) is gathered first and removed
            // afterward, so the index loop over dup is not disturbed by removals.
            List<HomeItemDeviceUiBean> remove = new ArrayList<>();
            for (int i = info.getDeviceUiBeanList().size(); i < dup.size(); i++) {
                remove.add(dup.get(i));
            }
            //去掉多余的项
            if (!remove.isEmpty()) dup.removeAll(remove);
        } else
            this.setDeviceUiBeanList(null);
    }

    public int getRoomSortId() {
        return roomSortId;
    }

    public void setRoomSortId(int roomSort) {
        this.roomSortId = roomSort;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public IItemMap getItemMap() {
        return mItemMap;
    }

    @Override
    public HomeItemUIBean getCopy() {
        HomeItemUIBean copy = new HomeItemUIBean();
        copy.setId(this.getId());
        copy.setTitle(this.getTitle());
        copy.setOnline(this.isOnline());
        copy.setNeedTripOut(this.isNeedTripOut());
        copy.setShared(this.isShared());
        copy.setSwitchStatus(this.getSwitchStatus());
        copy.setShowAllSubItems(this.isShowAllSubItems());
        copy.setIconUrl(this.getIconUrl());
        copy.setDefaultIconResName(this.getDefaultIconResName());
        copy.setMesh(this.isMesh());
        copy.setZigbee(this.isZigbee());
        copy.setStatusTip(this.getStatusTip());

        for (long roomId : this.getRoomBelongList()) {
            copy.getRoomBelongList().add(roomId);
        }
        // When this bean has no sub-item list, the copy's list also stays null.
        if (this.getDeviceUiBeanList() != null) {
            List<HomeItemDeviceUiBean> list = new ArrayList<>();
            for (HomeItemDeviceUiBean deviceUiBean : this.getDeviceUiBeanList()) {
                list.add(deviceUiBean.getCopy());
            }
            copy.setDeviceUiBeanList(list);
        }

        return copy;
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isNeedTripOut() {
        return isNeedTripOut;
    }

    public void setNeedTripOut(boolean needTripOut) {
        isNeedTripOut = needTripOut;
    }

    public List<HomeItemDeviceUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    public void setDeviceUiBeanList(List<HomeItemDeviceUiBean> deviceUiBeanList) {
        this.deviceUiBeanList = deviceUiBeanList;
    }

    public boolean hasSubItems() {
        // False for both a null and an empty list.
        return deviceUiBeanList != null && !deviceUiBeanList.isEmpty();
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowAllSubItems() {
        // Reports false whenever there are no sub-items, whatever the stored flag says.
        return hasSubItems() && isShowAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        isShowAllSubItems = showAllSubItems;
    }

    public boolean isGroup() {
        // Requires a non-null id; true only when the id begins with "group-".
        return getId().startsWith(ID_START_GROUP);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isMesh() {
        return isMesh;
    }

    public void setMesh(boolean mesh) {
        isMesh = mesh;
    }

    public boolean isZigbee() {
        return isZigbee;
    }

    public void setZigbee(boolean zigbee) {
        isZigbee = zigbee;
    }

    public String getDefaultIconResName() {
        return defaultIconResName;
    }

    public void setDefaultIconResName(String defaultIconResName) {
        this.defaultIconResName = defaultIconResName;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Uses the raw isShowAllSubItems flag rather than the gated getter. It leaves out
        // subTitle, isNeedTripOut, defaultIconResName, roomBelong and activeTime, so those fields
        // do not affect equals or hashCode.
        return "HomeItemUIBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", isOnline=" + isOnline +
                ", isWifiOnline=" +
                ", isZigbee=" + isZigbee +
                ", isMesh=" + isMesh +
                ", isShared=" + isShared +
                ", roomSortId=" + roomSortId +
                ", switchStatus=" + switchStatus +
                ", errorCode=" + getErrorCode() +
                ", isShowAllSubItems=" + isShowAllSubItems +
                ", statusTip=" + getStatusTip() +
                ", iconUrl='" + iconUrl + '\'' +
                ", deviceUiBeanList=" + deviceUiBeanListToString() +
                ", mRoomBelongList=" + roomBelongListToString() +
                '}';
    }

    private String deviceUiBeanListToString() {
        // Writes "null" for a missing list, which keeps it distinct from an empty one ("[]");
        // every element, including the last, is followed by a comma.
        if (deviceUiBeanList == null) return "null";
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (HomeItemDeviceUiBean bean : deviceUiBeanList) {
            builder.append(bean.toString());
            builder.append(",");
        }
        builder.append("]");
        return builder.toString();
    }

    private String roomBelongListToString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // The room list is never null, so it needs no null check.
        for (long id : getRoomBelongList()) {
            builder.append(id);
            builder.append(",");
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality holds when the toString texts match, covering the sub-items and room ids in
        // list order.
        if (obj == null) return false;
        return this.toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

}
