/*
 * Two cloud calls for a device shared to this user, both keyed by devId and reporting through a
 * listener. One reads who shared the device; the other removes it from this account.
 */
package com.tuya.smart.camera.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.bean.ShareInfoBean;

/**
 * 别人共享给我的设备：共享来源、移除
 */
public class PanelShareBusiness extends Business {

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.share.from.get", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    public void removeShareDev(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.share.remove", "1.0");
        params.putPostData("devId", devId);
        // The reply is parsed as a Boolean.
        asyncRequest(params, Boolean.class, listener);
    }
}
