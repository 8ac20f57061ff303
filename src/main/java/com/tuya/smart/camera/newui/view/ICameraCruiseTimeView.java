/*
 * Declares the cruise time page: time mode, custom period text, and success or failure of a set.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;

/**
 * 巡航时间设置
 */
public interface ICameraCruiseTimeView {
    void setCruiseTimeMode(MemoryTimeCruiseMode mode);

    /**
     * Takes the model's custom time string as stored, even when the mode is all-day.
     */
    void setCruiseCustomTime(String json);

    void setSuccess();

    void setFailed();
}
