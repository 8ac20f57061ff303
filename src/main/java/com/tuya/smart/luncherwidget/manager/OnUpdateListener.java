/*
 * Declares callbacks for online changes, switch changes, operation toast messages and whole-list
 * refreshes of widget items.
 */
package com.tuya.smart.luncherwidget.manager;

/**
 * 设备或群组状态变化的回调
 */
public interface OnUpdateListener {
    void onStatusChanged(String id, boolean online);

    void onOperateNotifyToast(String message);

    void onNotifyListDataChanged();

    void onSwitchStatusUpdate(String id, boolean switchStatus);
}
