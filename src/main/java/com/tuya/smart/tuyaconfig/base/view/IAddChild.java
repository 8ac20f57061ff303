/*
 * Groups the view contract for adding child devices, whose only call hands the view a device type
 * list to display.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.scan.bean.DeviceTypeBean;

import java.util.List;

/**
 * 给网关添加子设备
 */
public interface IAddChild {

    interface IAddChildDevView {
        void updateList(List<DeviceTypeBean> deviceList);
    }
}
