/*
 * Keeps the list of home-page cards for the current family and delegates device and group data to
 * two managers. refreshData first drops cards whose id no longer belongs to a device or group,
 * then lets both managers refresh, then reports an empty list and the error flag to the listener.
 * The card list is a CopyOnWriteArrayList, so it can be iterated while it changes.
 */
package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DevDataManager;
import unnamed.GroupDataManager;

/**
 * 首页卡片数据: 由当前家庭的设备和群组生成 HomeItemUIBean
 */
public class FamilyHomeDataManager {

    private final OnDataGetListener dataListener;
    private final List<HomeItemUIBean> homeItems = new CopyOnWriteArrayList<>();
    private final DevDataManager devDataManager;
    private final GroupDataManager groupDataManager;

    public FamilyHomeDataManager(OnDataGetListener dataListener) {
        this.dataListener = dataListener;
        devDataManager = new DevDataManager(dataListener);
        groupDataManager = new GroupDataManager(dataListener);
    }

    /**
     * 重建卡片: 去掉已不在家庭里的项, 再更新设备和群组
     */
    public void refreshData() {
        // Ids of every device and group card that should exist now; any card whose id is not here
        // is stale.
        List<String> ids = devDataManager.getItemIds();
        ids.addAll(groupDataManager.getItemIds());
        List<HomeItemUIBean> stale = new ArrayList<>();
        List<String> staleIds = new ArrayList<>();
        for (HomeItemUIBean item : homeItems) {
            if (!ids.contains(item.getId())) {
                stale.add(item);
                staleIds.add(item.getId());
            }
        }
        // The stale cards are collected first and removed after the loop ends.
        homeItems.removeAll(stale);
        // loadDpCodes 移除这些项的控制器和操作数据
        dataListener.getDpStatusModel().loadDpCodes(staleIds);
        boolean hasError = devDataManager.refreshItems();
        // The group refresh is placed first in the `||`, so it always runs even after a device
        // error.
        hasError = groupDataManager.refreshItems() || hasError;
        if (homeItems.isEmpty()) {
            // onEmptyData fires before onDataChanged, so the empty view is set up before the
            // change is reported.
            dataListener.onEmptyData();
        }
        dataListener.onDataChanged(hasError);
    }

    public List<HomeItemUIBean> getHomeItems() {
        return homeItems;
    }

    /**
     * 卡片对应的 DeviceBean 或 GroupBean
     */
    public Object getItemData(HomeItemUIBean item) {
        // Returns a DeviceBean or a GroupBean depending on the card type, so callers must check
        // the type.
        return item.isGroup() ? groupDataManager.findDataBean(item) : devDataManager.findDataBean(item);
    }

    public DeviceBean getDeviceBean(String devId) {
        return devDataManager.findData(devId);
    }

    public GroupBean getGroupBean(long groupId) {
        return groupDataManager.findData(groupId);
    }

    /**
     * 展开或收起常用功能, 有变化时返回 true
     */
    public boolean updateShownData(List<HomeItemUIBean> allItems, HomeItemUIBean clickItem, boolean shown) {
        // The clicked card takes the requested state. Other cards present in allItems are
        // collapsed, and cards outside allItems are left as they are.
        boolean changed = false;
        for (HomeItemUIBean item : homeItems) {
            boolean show;
            if (item.getId().equals(clickItem.getId())) {
                show = shown;
            } else if (allItems != null && contains(allItems, item.getId())) {
                show = false;
            } else {
                continue;
            }
            // Compares against the state that will actually take effect: a card with no sub items
            // counts as collapsed, so setting shown on it reports no change.
            changed |= item.isShowAllSubItems() != (show && item.hasSubItems());
            item.setShowAllSubItems(show);
        }
        return changed;
    }

    /**
     * Linear search by id, since the lists hold different bean objects.
     */
    private static boolean contains(List<HomeItemUIBean> items, String id) {
        for (HomeItemUIBean item : items) {
            if (item.getId().equals(id)) return true;
        }
        return false;
    }

    public void destroy() {
        // Clears only the card list, not the two managers.
        homeItems.clear();
    }

    public interface OnDataGetListener {
        ITuyaHome getTuyaHome();

        List<HomeItemUIBean> getHomeItems();

        IDpStatusModel getDpStatusModel();

        /** 是否展开了该卡片的常用功能 */
        boolean isItemShown(String id);

        void refreshData();

        /** hasError: 有设备固件异常 */
        void onDataChanged(boolean hasError);

        void onEmptyData();

        boolean isShowingEmpty();

        boolean isFamilyOwner();

        boolean hasHomeData();
    }
}
