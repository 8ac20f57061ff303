/*
 * Declares a model for reading device dp state: int values looked up by device, group and dp code;
 * operate beans per device and per dp code; the current group id and its GroupBean; and the whole
 * maps behind these lookups.
 */
package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

import unnamed.DeviceDpController;

public interface IDpStatusModel {
    int getDpValue(String deviceId, long groupId, String dpCode);

    int getDpValueByCode(String itemId, String devId, String dps);

    void loadDpCodes(List<String> dpCodes);

    DeviceOperateBean getDeviceOperateBean(String devId);

    DpOperateBean getOperateBean(DeviceOperateBean operateBean, String dpCode);

    long getCurrentGroupId();

    GroupBean getGroup(long groupId);

    Map<String, DeviceOperateBean> getDeviceOperateBeans();

    Map<String, DeviceDpController> getDpStatusBeans();
}
