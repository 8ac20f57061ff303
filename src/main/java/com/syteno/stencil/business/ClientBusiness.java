/*
 * Sends cloud requests for parsing scanned codes and adding virtual devices. Each method builds
 * ApiParams for one API at version 1.0 and adds its POST fields. It then sends the request
 * asynchronously, and the reply is mapped to the given bean class and delivered to the listener.
 */
package com.syteno.stencil.business;

import com.syteno.stencil.bean.DevVirtualAdd;
import com.syteno.stencil.bean.scan.ScanBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 扫码解析、虚拟设备
 */
public class ClientBusiness extends Business {

    public void parseScanResult(String code, ResultListener<ScanBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "1.0");
        apiParams.putPostData("code", code);
        asyncRequest(apiParams, ScanBean.class, listener);
    }

    public void addVirtualDev(long homeId, String productId, String token, ResultListener<DevVirtualAdd> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.virtual.add", "1.0");
        apiParams.putPostData("homeId", homeId);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, DevVirtualAdd.class, listener);
    }
}
