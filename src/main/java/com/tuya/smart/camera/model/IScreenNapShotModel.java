/*
 * Contract for setting, publishing, cancelling and reading a rectangular screen region given by
 * its four edges.
 */
package com.tuya.smart.camera.model;

/**
 * 移动侦测区域的读写
 */
public interface IScreenNapShotModel {
    void setScreenNapShot(int left, int top, int right, int bottom);

    void publishScreenNapshot();

    void cancelSnapshot();

    void getScreenNapShot();
}
