/*
 * Callbacks from the platform fragment to the panel that hosts it.
 */
package com.tuya.smart.camera.newui.fragment;

/**
 * 面板下方云台页与面板之间的回调
 */
public interface CloudPlatformInteractive {
    void gotoCloudCallback();

    void isHideOperaTab(boolean isHide);

    void addPointAnimation();
}
