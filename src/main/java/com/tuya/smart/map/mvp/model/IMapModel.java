/*
 * Contract for a map model that follows the host screen's lifecycle (create, resume, pause, save
 * state, low memory, destroy) and also supplies the map fragment, location updates and the current
 * LocationInfo.
 */
package com.tuya.smart.map.mvp.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;

public interface IMapModel {
    void onDestroy();

    void onLowMemory();

    boolean initMap();

    void startLocationUpdates();

    void relocate();

    LocationInfo getLocationInfo();

    Fragment getMapFragment();

    void onResume();

    void onPause();

    void onCreate(Bundle bundle);

    void onSaveInstanceState(Bundle bundle);
}
