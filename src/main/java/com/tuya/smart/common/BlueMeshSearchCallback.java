/*
 * Callback for blue mesh searches: one start notice and three found notices of growing detail.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface BlueMeshSearchCallback {
    public void onSearchStart();
    public void onDeviceFound(SearchDeviceBean deviceBean);
    public void onDeviceFoundWithName(SearchDeviceBean deviceBean,String adTypeName);
    public void onDeviceFoundWithDetails(SearchDeviceBean deviceBean,String adTypeName, String deviceName);
}
