/*
 * View callbacks that a Bluetooth configuration screen implements to show loading, toggle the
 * radar and replace its device list.
 */
package com.tuya.smart.bleconfig.view;

import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.util.List;

/**
 * 蓝牙配网页面
 */
public interface IBLEConfigView {

    void loadStart();

    void loadFinish();

    /** 雷达动画 */
    void operateRadarAni(boolean start);

    void updateList(List<ScanDeviceBean> devices);
}
