/*
 * Turns data beans of type T into home-screen rows (HomeItemUIBean) and keeps them in sync.
 * Subclasses say how to read a bean's id, title, online state, error code and room membership.
 * refreshItems walks getDataList, finds or appends a row in the listener's shared home-item list
 * by item id, and binds its fields. It also reuses or creates a DeviceOperateBean and a
 * DeviceDpController, each cached under the same item id in the listener's dp status model, then
 * sets a status tip and sorts the whole list. updateDpState and the static helpers parse a dps
 * JSON string into the cached operate bean and rebuild the row's switch state and sub-items only
 * when a value actually changed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.utils.EnvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseItemDataManager<T> {

    /**
     * Source of the shared home-item list and dp status model maps, of the isShowingEmpty and
     * isFamilyOwner flags, and the receiver of onDataChanged and onEmptyData.
     */
    protected FamilyHomeDataManager.OnDataGetListener dataListener;

    /**
     * Created per manager; refreshItems hands it the BLE infos of offline Bluetooth controllers as
     * a JSON array.
     */
    protected HomeUiCache reporter;

    public BaseItemDataManager(FamilyHomeDataManager.OnDataGetListener dataListener) {
        this.dataListener = dataListener;
        reporter = new HomeUiCache();
    }

    public abstract List<T> getDataList();

    /**
     * Key into the home-item list and into both dp status model maps, so it must give the same
     * string for the same bean on every refresh.
     */
    public abstract String getItemId(T t);

    public abstract T findDataBean(HomeItemUIBean homeItemUIBean);

    public abstract List<String> getItemIds();

    protected abstract long getErrorCode(T t);

    protected abstract boolean isOnline(T t);

    protected abstract boolean isShared(T t);

    protected abstract String getTitle(T t);

    protected abstract int getDisplayOrder(T t);

    protected abstract long getActiveTime(T t);

    protected abstract String getIconUrl(T t);


    public abstract T findData(Object dataId);

    /**
     * Called only the first time an item id is seen in refreshItems; later refreshes call
     * update(t) on the cached controller instead.
     */
    protected abstract DeviceDpController<T> createStatus(T t);

    /**
     * May return null; then nothing is cached, the row's switch state is left as is, and the next
     * bind tries again.
     */
    protected abstract DeviceOperateBean createOperateBean(T t, String itemId, HomeItemUIBean homeItemUIBean);

    protected abstract void updateOperateBean(DeviceOperateBean deviceOperateBean, T t);

    protected abstract void fillRoomBelong(HomeItemUIBean homeItemUIBean, T t);

    protected abstract void bindOperate(T t, DeviceOperateBean deviceOperateBean, HomeItemUIBean homeItemUIBean);


    /**
     * Priority is update flag, then offline, then outline switch status, then on/off, then generic
     * online. For example, error code 3 has bit 0 set, so the update notice wins even for an
     * offline item.
     */
    protected void updateStatusTip(T t, HomeItemUIBean homeItemUIBean) {
        String string;
        if (hasFlag(getErrorCode(t))) {
            string = AppContextHolder.getContext().getResources().getString(R.string.update_notify_title);
        } else if (!homeItemUIBean.isOnline()) {
            string = AppContextHolder.getContext().getResources().getString(R.string.ty_smart_scene_device_offline);
        } else if (homeItemUIBean.getSwitchStatus() == HomeItemUIBean.SWITCH_STATUS_OUTLINE) {
            string = AppContextHolder.getContext().getResources().getString(R.string.ty_smart_scene_device_offline);
        } else {
            switch (homeItemUIBean.getSwitchStatus()) {
                case HomeItemUIBean.SWITCH_STATUS_ON:
                    string = AppContextHolder.getContext().getResources().getString(R.string.device_on);
                    break;
                case HomeItemUIBean.SWITCH_STATUS_OFF:
                    string = AppContextHolder.getContext().getResources().getString(R.string.device_off);
                    break;
                default:
                    string = AppContextHolder.getContext().getResources().getString(R.string.ty_smart_scene_device_online);
                    break;
            }
        }
        homeItemUIBean.setStatusTip(string);
    }

    /**
     * Row fields come first because fillSwitchState reads isOnline when building sub-items. The
     * operate bean is updated in place if one is cached for the id, else created and cached.
     */
    private void bindItem(T t, HomeItemUIBean homeItemUIBean) {
        homeItemUIBean.setActiveTime(getActiveTime(t));
        homeItemUIBean.setRoomSortId(getDisplayOrder(t));
        homeItemUIBean.setTitle(getTitle(t));
        homeItemUIBean.setShared(isShared(t));
        homeItemUIBean.setOnline(isOnline(t));
        homeItemUIBean.setShowAllSubItems(this.dataListener.isItemShown(homeItemUIBean.getId()));
        homeItemUIBean.setErrorCode(getErrorCode(t));
        homeItemUIBean.setIconUrl(getIconUrl(t));
        fillRoomBelong(homeItemUIBean, t);
        DeviceOperateBean deviceOperateBean = null;
        String id = homeItemUIBean.getId();
        if (this.dataListener.getDpStatusModel().getDeviceOperateBeans().containsKey(id)) {
            deviceOperateBean = this.dataListener.getDpStatusModel().getDeviceOperateBeans().get(id);
            updateOperateBean(deviceOperateBean, t);
        } else {
            DeviceOperateBean createOperateBean = createOperateBean(t, id, homeItemUIBean);
            if (createOperateBean != null) {
                this.dataListener.getDpStatusModel().getDeviceOperateBeans().put(id, createOperateBean);
                deviceOperateBean = createOperateBean;
            }
        }
        if (deviceOperateBean != null) {
            // The group id comes from the operate bean, so group rows pass it down to each dp
            // operation.
            fillSwitchState(deviceOperateBean, id, deviceOperateBean.getGroupId(), homeItemUIBean);
        }
    }

    // Groups first, then by descending active time.
    private void sortItems(List<HomeItemUIBean> list) {
        // The value 3 acts as an "undecided" marker. Only a group against a non-group decides here
        // (-1 or 1). Two groups or two devices fall through to the time comparison.
        Collections.sort(list, new Comparator<HomeItemUIBean>() {
            @Override
            public int compare(HomeItemUIBean homeItemUIBean, HomeItemUIBean homeItemUIBean2) {
                int groupOrder;
                if (homeItemUIBean.isGroup() && !homeItemUIBean2.isGroup()) {
                    groupOrder = -1;
                } else if (homeItemUIBean.isGroup() || !homeItemUIBean2.isGroup()) {
                    groupOrder = 3;
                } else {
                    groupOrder = 1;
                }
                if (groupOrder != 3) {
                    return groupOrder;
                }
                // For example, times 50 and 80 give 3, which becomes 1, so the item with time 80
                // goes first. Equal times give 0, and Collections.sort is stable, so such items
                // keep their list order.
                int timeOrder = homeItemUIBean.getActiveTime() > homeItemUIBean2.getActiveTime() ? -1 : homeItemUIBean.getActiveTime() == homeItemUIBean2.getActiveTime() ? 0 : 3;
                return timeOrder != 3 ? timeOrder : 1;
            }
        });
    }

    /**
     * Returns true when any bean has a nonzero error code, not only bit 0 as used by hasFlag.
     */
    public final boolean refreshItems() {
        List<T> dataList = getDataList();
        // Raw lists of BLE infos taken from Bluetooth controllers; only the offline subset
        // triggers the reporter or onEmptyData below.
        List offlineBleInfos = new ArrayList();
        List bleInfos = new ArrayList();
        boolean hasError = false;
        for (T t : dataList) {
            String itemId = getItemId(t);
            HomeItemUIBean findItem = getOrCreateItem(itemId, this.dataListener.getHomeItems());
            // Binding must precede updateStatusTip, which reads the online and switch status that
            // bindItem just set.
            bindItem(t, findItem);
            if (getErrorCode(t) != 0) {
                hasError = true;
            }
            DeviceDpController deviceDpController;
            if (!this.dataListener.getDpStatusModel().getDpStatusBeans().containsKey(itemId)) {
                deviceDpController = createStatus(t);
                this.dataListener.getDpStatusModel().getDpStatusBeans().put(itemId, deviceDpController);
            } else {
                deviceDpController = (DeviceDpController) this.dataListener.getDpStatusModel().getDpStatusBeans().get(itemId);
                deviceDpController.update(t);
            }
            // Uses the online value set by bindItem in this same pass.
            if (deviceDpController instanceof BluetoothDpController) {
                bleInfos.add(((BluetoothDpController) deviceDpController).getBleInfo());
                if (!findItem.isOnline()) {
                    offlineBleInfos.add(((BluetoothDpController) deviceDpController).getBleInfo());
                }
            }
            updateStatusTip(t, findItem);
        }
        // Sorted only after every row is bound, since the comparator reads isGroup and activeTime
        // from the rows.
        sortItems(this.dataListener.getHomeItems());
        if (!offlineBleInfos.isEmpty()) {
            // With the empty view shown, an owner gets a connect attempt and a non-owner gets
            // onEmptyData; otherwise nothing happens.
            if (this.dataListener.isShowingEmpty() && this.dataListener.isFamilyOwner()) {
                this.reporter.connectDevices(JSONArray.toJSONString(offlineBleInfos));
            } else if (this.dataListener.isShowingEmpty() && !this.dataListener.isFamilyOwner()) {
                this.dataListener.onEmptyData();
            }
        }
        return hasError;
    }

    /**
     * Overrides only the online flag and the tip without rebinding other fields; a null bean is
     * ignored, and a missing row is created with just its id.
     */
    public final void updateOnlineState(T t, boolean online) {
        if (t == null) {
            return;
        }
        HomeItemUIBean homeItemUIBean = getOrCreateItem(getItemId(t), this.dataListener.getHomeItems());
        if (homeItemUIBean != null) {
            homeItemUIBean.setOnline(online);
            updateStatusTip(t, homeItemUIBean);
            this.dataListener.onDataChanged(false);
        }
    }

    public static boolean isMeshGroup(GroupBean groupBean) {
        // True only when the mesh id is non-empty and the type is 1.
        return (TextUtils.isEmpty(groupBean.getMeshId()) || groupBean.getType() != 1) ? false : true;
    }

    /**
     * A new row carries only its id and is appended at the end; callers bind it afterwards.
     */
    private static HomeItemUIBean getOrCreateItem(String itemId, List<HomeItemUIBean> list) {
        HomeItemUIBean findItem = findItem(itemId, list);
        if (findItem != null) {
            return findItem;
        }
        HomeItemUIBean homeItemUIBean = new HomeItemUIBean();
        homeItemUIBean.setId(itemId);
        list.add(homeItemUIBean);
        return homeItemUIBean;
    }

    /**
     * Linear search; every row created by getOrCreateItem has a non-null id for the equals call.
     */
    private static HomeItemUIBean findItem(String itemId, List<HomeItemUIBean> list) {
        for (HomeItemUIBean homeItemUIBean : list) {
            if (homeItemUIBean.getId().equals(itemId)) {
                return homeItemUIBean;
            }
        }
        return null;
    }

    /**
     * Takes the raw data id understood by findData, not an item id. It rebinds row fields but does
     * not touch the dp controller or the status tip.
     */
    public final void refreshItem(Object obj) {
        T findData = findData(obj);
        HomeItemUIBean orCreateItem = getOrCreateItem(getItemId(findData), this.dataListener.getHomeItems());
        if (orCreateItem != null) {
            bindItem(findData, orCreateItem);
            this.dataListener.onDataChanged(false);
        }
    }

    /**
     * Returns true whenever the row and an operate bean with dp operations or a switch exist, even
     * if no value changed. The listener is notified only on a change.
     */
    public final boolean updateDpState(T t, String dps) {
        DeviceOperateBean deviceOperateBean;
        if (t != null) {
            String itemId = getItemId(t);
            HomeItemUIBean findItem = findItem(itemId, this.dataListener.getHomeItems());
            if (findItem != null && (deviceOperateBean = this.dataListener.getDpStatusModel().getDeviceOperateBean(itemId)) != null && (deviceOperateBean.hasDpOperate() || deviceOperateBean.hasSwitch())) {
                if (updateFromJson(deviceOperateBean, dps)) {
                    bindOperate(t, deviceOperateBean, findItem);
                    updateStatusTip(t, findItem);
                    L.d("lolo", "updateDpsState " + t);
                    this.dataListener.onDataChanged(false);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sub-items are rebuilt when dp operations exist and are set to null otherwise. Only statuses
     * 0, 1 and 2 are copied, so any other value leaves the row's previous switch status.
     */
    static void fillSwitchState(DeviceOperateBean deviceOperateBean, String itemId, long groupId, HomeItemUIBean homeItemUIBean) {
        if (deviceOperateBean.hasDpOperate()) {
            fillDeviceUiBeans(deviceOperateBean, itemId, groupId, homeItemUIBean);
        } else {
            homeItemUIBean.setDeviceUiBeanList(null);
        }
        switch (deviceOperateBean.getSwitchStatus()) {
            case 0:
                homeItemUIBean.setSwitchStatus(0);
                return;
            case 1:
                homeItemUIBean.setSwitchStatus(1);
                return;
            case 2:
                homeItemUIBean.setSwitchStatus(2);
                return;
            default:
                return;
        }
    }

    // Builds at most four sub-item UI beans from the dp operations.
    static void fillDeviceUiBeans(DeviceOperateBean deviceOperateBean, String itemId, long groupId, HomeItemUIBean homeItemUIBean) {
        // The existing list instance is cleared and refilled, so the row keeps the same list
        // object.
        List<HomeItemDeviceUiBean> deviceUiBeanList = homeItemUIBean.getDeviceUiBeanList();
        if (deviceUiBeanList == null) {
            deviceUiBeanList = new ArrayList<>();
        } else {
            deviceUiBeanList.clear();
        }
        List<DpOperateBean> dpOperateBeanList = deviceOperateBean.getDpOperateBeanList();
        int size = dpOperateBeanList.size();
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            DpOperateBean dpOperateBean = dpOperateBeanList.get(i);
            // Stamps the group id onto the cached dp operation itself, not only onto the UI bean.
            dpOperateBean.setGroupId(groupId);
            HomeItemDeviceUiBean homeItemDeviceUiBean = new HomeItemDeviceUiBean();
            homeItemDeviceUiBean.setIconFontContent(EnvUtils.getIconFontContent(dpOperateBean.getIconFont()));
            homeItemDeviceUiBean.setSwitchStatus(deviceOperateBean.getSwitchStatus());
            homeItemDeviceUiBean.setStatus(dpOperateBean.getStatus());
            homeItemDeviceUiBean.setTitle(dpOperateBean.getName());
            homeItemDeviceUiBean.setParentId(itemId);
            homeItemDeviceUiBean.setOnline(homeItemUIBean.isOnline());
            homeItemDeviceUiBean.setId(dpOperateBean.getDpId());
            // Index is the position among the shown sub-items; with six dp operations only indices
            // 0 to 3 are built.
            homeItemDeviceUiBean.setIndex(i);
            deviceUiBeanList.add(homeItemDeviceUiBean);
        }
        homeItemUIBean.setDeviceUiBeanList(deviceUiBeanList);
    }

    static boolean updateDpOperates(DeviceOperateBean deviceOperateBean, LinkedHashMap<String, Object> dpValues) {
        boolean changed = false;
        for (DpOperateBean dpOperateBean : deviceOperateBean.getDpOperateBeanList()) {
            // The call is placed before || so every dp operation is updated even after the first
            // change is found.
            changed = updateDpValue(dpOperateBean, dpValues) || changed;
        }
        return changed;
    }

    static boolean updateDpValue(DpOperateBean dpOperateBean, LinkedHashMap<String, Object> dpValues) {
        String dpId = dpOperateBean.getDpId();
        // Unchanged is decided by equals on the parsed value. For example, {"1":true} against a
        // current value of true returns false.
        if (!dpValues.containsKey(dpId) || dpValues.get(dpId).equals(dpOperateBean.getCurDpValue())) {
            return false;
        }
        dpOperateBean.updateCurDpValue(dpValues.get(dpId));
        return true;
    }

    static boolean updateFromJson(DeviceOperateBean deviceOperateBean, String dps) {
        // Parses into an insertion-ordered map of dp id to value; the switch dp is checked
        // separately from the dp operation list.
        LinkedHashMap dpValues = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        boolean changed = false;
        if (deviceOperateBean.hasDpOperate()) {
            changed = updateDpOperates(deviceOperateBean, dpValues);
        }
        if (deviceOperateBean.hasSwitch()) {
            changed = updateDpValue(deviceOperateBean.getSwitchDpOperateBean(), dpValues) || changed;
        }
        return changed;
    }

    // Bit 0 of the error code marks an available update.
    public static boolean hasFlag(long errorCode) {
        // For example, 5 gives true and 4 gives false.
        return (errorCode & 1) > 0;
    }
}
