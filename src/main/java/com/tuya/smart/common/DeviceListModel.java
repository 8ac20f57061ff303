/*
 * Model contract that fetches devices for several site ids at once or for one uid.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.mvp.model.IModel;

public interface DeviceListModel extends IModel {
    public void fetchDevices(String[] siteIds);

    public void fetchDevice(String uid);
}
