/*
 * Declares the cruise mode page: the mode to show, and success or failure of a set.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;

/**
 * 巡航模式设置
 */
public interface ICameraCruiseModeView {
    void setCruiseMode(MemoryCruiseMode mode);

    void setSuccess();

    void setFailed();
}
