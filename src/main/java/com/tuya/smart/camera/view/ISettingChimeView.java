/*
 * Chime settings view: it shows the mode and run time, enables the plus and minus buttons
 * separately, resets the controls, closes the page, and shows toasts from string resources.
 */
package com.tuya.smart.camera.view;

import com.tuya.smart.camera.camerasdk.mode.ChimeMode;

/**
 * 门铃提示音设置页
 */
public interface ISettingChimeView {
    void setMode(ChimeMode mode);

    void setRunTime(int runTime);

    void displayRunTime(boolean display);

    void addEnable(boolean enable);

    void minusEnable(boolean enable);

    void resetCheckBoxAndButton();

    void closePage();

    void showToast(int resId);
}
