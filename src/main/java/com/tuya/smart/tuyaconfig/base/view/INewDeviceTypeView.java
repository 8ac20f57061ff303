/*
 * Declares the add-device page's view calls: toasts, showing and filling the gateway list,
 * swapping the scrolling content for a fragment and back, and closing.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.support.v4.app.Fragment;

import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;

import java.util.List;

/**
 * 添加设备页：设备类型列表和局域网中找到的网关
 */
public interface INewDeviceTypeView {

    void showToast(String msg);

    void showGateway(boolean show);

    void updateGatewayList(List<GwInfoBean> list);

    void showFragment(Fragment fragment);

    void hideScrowView();

    void showScrowView();

    void clearFragments();

    void finishActivity();
}
