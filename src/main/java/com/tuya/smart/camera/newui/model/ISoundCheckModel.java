package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 声音侦测页的数据与操作
 */
public interface ISoundCheckModel {
    /**
     * Same name, operate type and flag shape as IFirmWareInfoModel.onOperate.
     */
    void onOperate(String name, ICameraFunc.OPERATE_TYPE operType, boolean isOpen);

    List<IDisplayableItem> getListShowData();
}
