/*
 * Drives a dashboard panel through one presenter. init creates the presenter from an activity, and
 * getView inflates its view. getData asks the presenter for a home's data, sending the user's
 * current temperature, pressure and wind speed units, and onDestroy releases the presenter. A
 * family location change is posted on the SDK event bus and then starts a new data request for the
 * current home. init must run before getView, which uses the presenter without a null check, while
 * getData and onDestroy skip their work when the presenter is absent.
 */
package com.tuya.smart.dashboard.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.TemperatureUtils;

import unnamed.DashboardPresenter;
import unnamed.DashboardUnitUtils;
import unnamed.FamilyLocationEvent;

/**
 * 智能面板管理类
 *
 */
public class DashboardServiceImpl extends AbsDashboardService {

    private DashboardPresenter presenter;

    @Override
    public void init(Activity activity) {
        presenter = new DashboardPresenter(activity);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, boolean onlineDebug) {
        // The onlineDebug argument is not passed on; the presenter always receives false.
        return presenter.createView(inflater, container, false);
    }

    @Override
    public void getData(long homeId) {

        // 没有homeId不支持获取数据
        if (homeId == 0)
            return;

        if (presenter != null) {
            // The pressure and wind speed keys are left out when their unit string is null or
            // empty, so in that case the request carries only tempUnit.
            JSONObject jsonObject = new JSONObject();
            // 2: 华氏度, 1: 摄氏度
            int tempUnit = TemperatureUtils.isFahrenheit() ? 2 : 1;
            String pressureUnit = DashboardUnitUtils.getPressureUnit();
            String windspeedUnit = DashboardUnitUtils.getWindSpeedUnit();
            jsonObject.put("tempUnit", tempUnit);
            if (!TextUtils.isEmpty(pressureUnit)){
                jsonObject.put("pressureUnit", pressureUnit);
            }
            if (!TextUtils.isEmpty(windspeedUnit)){
                jsonObject.put("windspeedUnit", windspeedUnit);
            }
            presenter.requestData(homeId, 3, jsonObject);
        }
    }

    @Override
    public void onFamilyLocationChanged(double latitude, double longitude,String timeZone, String provinceName, String cityName, String districtName) {
        FamilyLocationEvent event = new FamilyLocationEvent();
        event.setLatitude(latitude);
        event.setLongitude(longitude);
        event.setTimeZone(timeZone);
        event.setProvinceName(provinceName);
        event.setCityName(cityName);
        event.setDistrictName(districtName);

        TuyaSmartSdk.getEventBus().post(event);

        // The location event is posted before this refresh; a current home id of 0 makes getData
        // return without sending a request.
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        getData(homeId);
    }

    @Override
    public void onDestroy() {
        if (presenter != null){
            presenter.onDestroy();
        }
    }

}
