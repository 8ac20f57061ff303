/*
 * Adds handlers for expanding an item, tapping one of its devices and tapping the shared-device
 * help icon, each forwarded to the inherited presenter only when one is set.
 */
package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;

public class HomepageFewStyleController extends BaseHomepageController {

    public HomepageFewStyleController(MistItem item) {
        super(item);
    }

    public void showUsefulFunc(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onItemExpandClick((HomeItemUIBean) data);
        }
    }

    /**
     * Here the data is a single device bean, HomeItemDeviceUiBean, not the whole item bean.
     */
    public void onSubItemClick(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onDeviceItemClick((HomeItemDeviceUiBean) data);
        }
    }

    /**
     * 分享设备问号点击
     */
    public void onShareDeviceHelpClick(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onShareClick();
        }
    }
}
