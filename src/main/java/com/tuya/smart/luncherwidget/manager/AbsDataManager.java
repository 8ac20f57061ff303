/*
 * Turns a home's data into widget items and keeps, per item id, a status operator that tracks
 * state and runs switch commands. Subclasses supply the source list, the filter, the id, and two
 * conversions: a plain bean for generateTempList and a status operator for analysis. analysis
 * reuses existing beans from mDataList by id, fills them from the cached or new operator, and then
 * replaces the list contents. operate and the two update methods work only on ids that an earlier
 * analysis produced.
 */
package com.tuya.smart.luncherwidget.manager;

import android.util.Log;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.operater.AbsStatusOperator;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据管理: 将家庭数据转换为小部件列表{@link WidgetItemBean},
 * 并按小部件id缓存对应的{@link AbsStatusOperator}.
 */
public abstract class AbsDataManager<T> {
    private static final String TAG = "AbsDataManager";

    /**
     * Operators keyed by item id; entries are added in updateWidgetBean and nothing in this class
     * removes them, so ids that drop out keep their operator.
     */
    private Map<String, AbsStatusOperator> mStatusOperateMap;

    /**
     * Synchronized list that getDataCache hands out directly, so callers see changes in place.
     */
    private List<WidgetItemBean> mDataList;
    /**
     * 数据变化监听
     */
    OnUpdateListener mOnUpdateListener;

    public AbsDataManager(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
        mDataList = Collections.synchronizedList(new ArrayList<WidgetItemBean>());
        mStatusOperateMap = new HashMap<>();
    }

    abstract List<T> getOriginalDatas(HomeBean homeBean);

    abstract List<T> filter(List<T> originalList);

    abstract String generateId(T data);

    abstract WidgetItemBean getWidgetItemBean(T widgetTempBean);

    abstract AbsStatusOperator generateStatusOperate(T t);

    /**
     * Beans are looked up in mDataList before it is cleared. With an old list [A, B] and new data
     * [B, C], B's object is reused, C is created, and A leaves the list but its operator stays
     * cached.
     */
    public synchronized List<WidgetItemBean> analysis(HomeBean homeBean) {
        List<T> originalList = filter(getOriginalDatas(homeBean));
        List<WidgetItemBean> tempList = new ArrayList<>();
        if (originalList != null && !originalList.isEmpty()) {
            for (T t : originalList) {
                tempList.add(updateWidgetBean(t));
            }
        }
        // Contents are replaced in place, so a list obtained from getDataCache stays current.
        mDataList.clear();
        mDataList.addAll(tempList);
        return tempList;
    }

    /**
     * Builds fresh beans straight from the data, without touching mDataList or the operator cache.
     */
    public synchronized List<WidgetItemBean> generateTempList(HomeBean homeBean) {
        List<T> originalList = filter(getOriginalDatas(homeBean));
        List<WidgetItemBean> tempList = new ArrayList<>();
        if (originalList != null && !originalList.isEmpty()) {
            for (T t : originalList) {
                tempList.add(getWidgetItemBean(t));
            }
        }
        return tempList;
    }

    static boolean deviceFilter(DeviceBean deviceBean) {
        // Keeps only items whose product shortcut has a switch dp above zero; the product and
        // shortcut beans must be present.
        return deviceBean.getProductBean().getShortcut().getSwitchDp() > 0;
    }

    /**
     * 更新离线在线状态
     */
    public boolean updateOnlineStatus(String id, boolean isOnline) {
        for (WidgetItemBean bean : mDataList) {
            if (bean.getId().equals(id) && bean.isOnline() != isOnline) {
                bean.setOnline(isOnline);
                return true;
            }
        }
        return false;
    }

    /**
     * 更新开关 dp 点状态
     */
    public boolean updateSwitchStatus(String id, boolean isOnline) {
        for (WidgetItemBean bean : mDataList) {
            if (bean.getId().equals(id) && bean.isSwitchOn() != isOnline) {
                bean.setSwitchOn(isOnline);
                return true;
            }
        }
        return false;
    }

    public List<WidgetItemBean> getDataCache() {
        return mDataList;
    }

    private WidgetItemBean updateWidgetBean(T t) {
        String id = generateId(t);
        WidgetItemBean widgetItemBean = getWidgetItemBean(id);
        AbsStatusOperator statusOperator = mStatusOperateMap.get(id);

        // An existing operator is refreshed with the new data rather than replaced, so it stays
        // the single instance for that id.
        if (statusOperator == null) {
            statusOperator = generateStatusOperate(t);
            mStatusOperateMap.put(id, statusOperator);
        } else {
            statusOperator.update(t);
        }

        // Bean fields come from the operator, not from getWidgetItemBean(T), so the operator is
        // the source of truth after analysis.
        widgetItemBean.setOnline(statusOperator.isOnline());
        widgetItemBean.setName(statusOperator.getName());
        widgetItemBean.setSwitchOn(statusOperator.getSwitchStatus());
        widgetItemBean.setIconUrl(statusOperator.getIconUrl());

        return widgetItemBean;
    }

    public boolean operate(ShortcutCommandBean shortcutCommandBean) {
        AbsStatusOperator absStatusOperator = mStatusOperateMap.get(shortcutCommandBean.getId());
        // A command for an id that analysis has not produced is logged and reported as false.
        if (absStatusOperator != null) {
            absStatusOperator.shiftSwitchStatus(shortcutCommandBean.getOpenSwitch());
            return true;
        } else {
            Log.e(TAG, "can not found AbsStatusOperator cache." + this);
            return false;
        }
    }

    private WidgetItemBean getWidgetItemBean(String id) {
        WidgetItemBean tempBean = null;
        Iterator<WidgetItemBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            WidgetItemBean bean = iterator.next();
            if (bean.getId().equals(id)) {
                tempBean = bean;
                break;
            }
        }
        // A missing id gets a new bean with only its id set; updateWidgetBean fills in the rest.
        if (tempBean == null) {
            tempBean = new WidgetItemBean();
            tempBean.setId(id);
        }
        return tempBean;
    }
}
