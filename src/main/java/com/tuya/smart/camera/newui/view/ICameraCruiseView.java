/*
 * Declares the main cruise page that shows each switch, the cruise mode and the cruise time, and
 * reports failure.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;

/**
 * 巡航管理主页
 */
public interface ICameraCruiseView {
    void setHumanFilter(boolean isOpen);

    void setMovingTrack(boolean isOpen);

    void setCameraCruise(boolean isOpen);

    void setCruiseMode(MemoryCruiseMode mode);

    /**
     * CameraCruisePresenter sends SCHEDULE with the stored custom time, or ALL_DAY with an empty
     * string.
     */
    void setCruiseCustomTime(MemoryTimeCruiseMode mode, String message);

    void setFailed();
}
