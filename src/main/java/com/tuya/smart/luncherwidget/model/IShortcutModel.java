/*
 * Declares the widget's data source: it loads data, operates a tapped item, updates cached online
 * or switch state, and exposes its item cache.
 */
package com.tuya.smart.luncherwidget.model;

import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

public interface IShortcutModel {
    List<WidgetItemBean> getWidgetItemDataCache();

    void requestData();

    void operate(ShortcutCommandBean commandBean);

    void updateOnlineStatus(String id, boolean online);

    void updateSwitchStatus(String id, boolean switchStatus);

    void onDestroy();
}
