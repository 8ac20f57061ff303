/*
 * Declares the function list model. It builds display items, looks up an ICameraFunc by its id,
 * exposes device name, id and product id, and starts calibration or picks a night mode.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 功能列表页的数据：各功能项及其列表项
 */
public interface ICameraFuncModel {
    List<IDisplayableItem> getListShowData();

    ICameraFunc getCameraFuncById(String id);

    String getDeviceName();

    String getDevId();

    String getProductId();

    void startCalibrate();

    void chooseNightMode(NightStatusMode mode);

    void onDestroy();
}
