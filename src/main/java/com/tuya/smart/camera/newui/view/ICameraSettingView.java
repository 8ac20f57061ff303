/*
 * Settings list view that can also show a PIR dialog and start an activity for a result.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

/**
 * 摄像机设置页
 */
public interface ICameraSettingView extends IBaseListView {
    void showPIRDialog();

    void gotoActivity(Intent intent, int requestCode);
}
