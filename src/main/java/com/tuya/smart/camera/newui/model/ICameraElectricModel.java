/*
 * Declares the battery page model on top of IPanelModel: the display items, a minimum and maximum
 * tip value, a local low-power level with setter and getter, and a separate call that puts that
 * level.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.factory.base.model.IPanelModel;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 电池与供电页的数据与操作
 */
public interface ICameraElectricModel extends IPanelModel {
    List<IDisplayableItem> getListShowData();

    int getMinElectricTip();

    int getMaxElectricTip();

    void setLowPowerLevelValue(int value);

    int getLowPowerLevelValue();

    void putElectricLowPowerLevelValue();
}
