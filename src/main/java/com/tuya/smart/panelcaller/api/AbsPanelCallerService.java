/*
 * Opens a panel from an Activity, either for a device or for a group with an admin flag; cancel
 * and onDestroy are left to implementations.
 */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * 打开设备或群组面板
 */
public abstract class AbsPanelCallerService {
    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin);

    public abstract void cancel();

    public abstract void onDestroy();
}
