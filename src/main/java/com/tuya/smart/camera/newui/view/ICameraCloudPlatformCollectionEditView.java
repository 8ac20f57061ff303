/*
 * Declares the preset-point edit page: it gets the point list, a notice after a rename or delete,
 * and a toast for a CameraCloudPlatformError.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;

import java.util.List;

/**
 * 预置点编辑页：改名、删除
 */
public interface ICameraCloudPlatformCollectionEditView {
    void notifyPointList(List<CloudPlatformPointsBean> list);

    void notifyModify();

    void showResultToast(CameraCloudPlatformError error);
}
