/*
 * Declares the preset-point model. It requests a device's memory point list, renames one point by
 * its id and list position, and returns the list it holds.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.CloudPlatformPointsBean;

import java.util.List;

/**
 * 云台预置点列表与改名（云端）
 */
public interface ICloudPlatformModel {
    void requestMemoryPointList(String devId);

    void requestModifyPointName(String mpId, String name, int position);

    List<CloudPlatformPointsBean> getMemoryPointList();

    void onDestroy();
}
