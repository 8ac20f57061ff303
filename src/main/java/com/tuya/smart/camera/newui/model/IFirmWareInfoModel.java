/*
 * Declares the firmware page model. It builds display items, keeps an upgrade progress value,
 * checks the version, starts an upgrade and exposes its UpgradeInfoBean. It also handles item
 * clicks or typed operations by id.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 固件信息页的数据与操作
 */
public interface IFirmWareInfoModel {
    List<IDisplayableItem> getListShowData();

    void setProgress(int progress);

    int getProgress();

    void checkVersion();

    void firmwareUpgrade();

    UpgradeInfoBean getUpgradeInfo();

    void onOperateClickItem(String id);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean checked);

    void onDestroy();
}
