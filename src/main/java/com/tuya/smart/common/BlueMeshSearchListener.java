/*
 * Listener for blue mesh search and connection events: start, found devices with a
 * SearchDeviceState.Status, updates, stop or error, connect, disconnect and finish.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface BlueMeshSearchListener {

    void onSearchStart();

    void onDeviceFound(SearchDeviceBean searchDeviceBean);

    void onDeviceStatus(SearchDeviceBean searchDeviceBean, SearchDeviceState.Status status);

    void onDeviceStatusWithName(SearchDeviceBean searchDeviceBean, SearchDeviceState.Status status, String adtypename);

    void onDeviceUpdate(SearchDeviceBean searchDeviceBean, SearchDeviceState.Status status);

    void onSearchStop();

    void onSearchError();

    void onConnected();

    void onDisconnected();

    void onFinished();
}
