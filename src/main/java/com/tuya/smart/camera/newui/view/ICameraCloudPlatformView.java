/*
 * Declares the bottom pan-tilt panel. It gets the preset point list, cruise switch, mode and time,
 * motion tracking state, cloud event ranges and a cloud motion layout mode. It also sets button
 * enablement, hides the cloud tip, opens activities and shows failure or error toasts.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

import com.tuya.smart.camera.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;

import java.util.List;

/**
 * 面板下方云台页：预置点、巡航、移动追踪、云存储事件
 */
public interface ICameraCloudPlatformView {
    void btnClickable(boolean clickable);

    void disMissCloudTip();

    void gotoActivity(Intent intent);

    void notifyPointList(List<CloudPlatformPointsBean> list);

    void setCameraCruise(boolean isOpen);

    /**
     * Takes the mode and its time string together, like ICameraCruiseView.
     */
    void setCruiseCustomTime(MemoryTimeCruiseMode mode, String time);

    void setCruiseMode(MemoryCruiseMode mode);

    void setFailed();

    void setMovingTrack(boolean isOpen);

    void showResultToast(CameraCloudPlatformError error);

    void updateCloudMotionLayout(int mode);

    void updateCruiseState(String state);

    void updateMotionRecycleView(List<TimeRangeBean> list);
}
