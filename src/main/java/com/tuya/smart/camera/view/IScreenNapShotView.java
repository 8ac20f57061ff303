/*
 * View callbacks that draw the snapshot bitmap, place the region box in pixels, and close the
 * page.
 */
package com.tuya.smart.camera.view;

import android.graphics.Bitmap;

/**
 * 移动侦测区域页：画面截图与区域框
 */
public interface IScreenNapShotView {
    void renderBitmap(Bitmap bitmap);

    void setNapShotView(int left, int top, int right, int bottom);

    void finish();
}
