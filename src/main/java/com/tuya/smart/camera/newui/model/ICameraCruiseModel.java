/*
 * Declares the cruise model: switches for human filtering, motion tracking and cruise, the cruise
 * mode, and the cruise time mode with its custom period.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;

/**
 * 巡航、移动追踪、人形过滤
 */
public interface ICameraCruiseModel {
    void enableHumanFilterSwitch(boolean isEnable);

    boolean isHumanFilterOpen();

    void enableMotionTracking(boolean isEnable);

    boolean isMotionTracking();

    void enableCameraCruiseSwitch(boolean isEnable);

    boolean isCameraCruiseOpen();

    void setCruiseMode(MemoryCruiseMode mode);

    /**
     * Returned untyped. The cruise presenters compare its string form with MemoryCruiseMode's dp
     * value and fall back to full cruise.
     */
    Object getCruiseMode();

    void setCruiseTimeMode(MemoryTimeCruiseMode modeTime);

    /**
     * Untyped like getCruiseMode. Presenters test String.valueOf of it against SCHEDULE's dp
     * value, so null reads as all-day.
     */
    Object getCruiseTimeMode();

    void setCruiseCustomTime(String time);

    String getCruiseCustomTime();

    void onDestroy();
}
