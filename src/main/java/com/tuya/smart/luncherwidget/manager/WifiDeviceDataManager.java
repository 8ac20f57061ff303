/*
 * Feeds the widget manager with Wi-Fi devices. It merges the home's own and shared devices and
 * keeps those with a switch dp. Devices are keyed by device id, and each one gets a
 * WifiDeviceStatusOperator.
 */
package com.tuya.smart.luncherwidget.manager;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.operater.AbsStatusOperator;
import com.tuya.smart.luncherwidget.operater.WifiDeviceStatusOperator;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceDataManager extends AbsDataManager<DeviceBean> {

    public WifiDeviceDataManager(OnUpdateListener onUpdateListener) {
        super(onUpdateListener);
    }

    @Override
    List<DeviceBean> getOriginalDatas(HomeBean homeBean) {
        List<DeviceBean> originalDatas = new ArrayList<>();
        List<DeviceBean> myDevices = homeBean.getDeviceList();

        // Either device list may be null; missing lists are skipped, so the result is never null.
        if (myDevices != null) {
            originalDatas.addAll(myDevices);
        }

        List<DeviceBean> sharedDevice = homeBean.getSharedDeviceList();
        if (sharedDevice != null) {
            originalDatas.addAll(sharedDevice);
        }
        return originalDatas;
    }

    @Override
    List<DeviceBean> filter(List<DeviceBean> originalList) {
        List<DeviceBean> devicesFilted = new ArrayList<>();
        // Safe to iterate directly because getOriginalDatas always returns a list.
        for (DeviceBean bean : originalList) {
            if (deviceFilter(bean)) {
                devicesFilted.add(bean);
            }
        }
        return devicesFilted;
    }

    @Override
    AbsStatusOperator generateStatusOperate(DeviceBean deviceBean) {
        return new WifiDeviceStatusOperator(deviceBean, mOnUpdateListener);
    }

    @Override
    String generateId(DeviceBean data) {
        return data.getDevId();
    }

    @Override
    WidgetItemBean getWidgetItemBean(DeviceBean deviceBean) {
        WidgetItemBean widgetTempBean = new WidgetItemBean();
        widgetTempBean.setIconUrl(deviceBean.getIconUrl());
        widgetTempBean.setId(generateId(deviceBean));
        widgetTempBean.setName(deviceBean.getName());

        // Built with -1L as the second argument, while the group manager passes the group id.
        DeviceOperateBean deviceOperateBean = new DeviceOperateBean(deviceBean, -1L);
        // The widget shows on whenever the operate bean does not report the device as closed.
        widgetTempBean.setSwitchOn(!deviceOperateBean.isDeviceClose());

        widgetTempBean.setOnline(deviceBean.getIsOnline());
        return widgetTempBean;
    }
}
