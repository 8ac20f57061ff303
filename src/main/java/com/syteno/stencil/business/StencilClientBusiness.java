/*
 * Binds a device to a home in the cloud. The uuid, device id and home id are posted in one async
 * call, and the reply is parsed into a CommonDeviceBean for the listener.
 */
package com.syteno.stencil.business;

import com.syteno.stencil.bean.CommonDeviceBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 设备绑定
 */
public class StencilClientBusiness extends Business {

    public void deviceBind(String uuid, String devId, long homeId, ResultListener<CommonDeviceBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.bind", "1.0");
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("homeId", homeId);
        asyncRequest(apiParams, CommonDeviceBean.class, listener);
    }
}
