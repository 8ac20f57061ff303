/*
 * Shows a home's devices so some can be picked for sharing.
 */
package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * 选择要分享的设备
 */
public interface ISelectDevsToShareView {
    void updateDeviceShareList(HomeBean homeBean);
}
