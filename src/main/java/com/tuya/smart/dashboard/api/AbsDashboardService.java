/*
 * Contract for the environment panel at the top of the home page. It is set up with an activity,
 * supplies its view, loads data for a home id, takes the family location and is torn down in
 * onDestroy.
 */
package com.tuya.smart.dashboard.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页头部的环境面板服务
 */
public abstract class AbsDashboardService {
    public abstract void init(Activity activity);

    /**
     * onlineDebug is passed on to the implementation unchanged.
     */
    public abstract View getView(LayoutInflater inflater, ViewGroup container, boolean onlineDebug);

    public abstract void getData(long homeId);

    public abstract void onFamilyLocationChanged(double latitude, double longitude, String timeZone, String provinceName, String cityName, String districtName);

    public abstract void onDestroy();
}
