/*
 * Declares the camera settings model on top of IPanelModel. It builds the setting items and
 * handles clicks and switches by item id. It also covers rename, PIR sensitivity, restart, motion
 * tracking, removing own or shared devices, and the version check.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.factory.base.model.IPanelModel;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 摄像机设置页的数据与操作
 */
public interface ICameraSettingModel extends IPanelModel {
    List<IDisplayableItem> getListShowData();

    void onOperateClickItem(String id);

    void onOperateSwitchItem(String id, boolean isChecked);

    void renameTitle(String titleName);

    int getPIRValue();

    /**
     * Takes a PIRMode, while getPIRValue returns an int. publishPIR is a separate call.
     */
    void setPIRValue(PIRMode pirValue);

    void publishPIR();

    void restartDevice();

    void enableMotionTracking(boolean enable);

    void removeDevice();

    void removeShareDevice();

    void checkVersion();
}
