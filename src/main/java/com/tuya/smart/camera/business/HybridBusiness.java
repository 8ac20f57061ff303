/*
 * Two cloud calls for the storage web pages. One fetches the address entries as a CloudUrlBean
 * list; the other fetches a login token as raw JSON. Both report through a listener.
 */
package com.tuya.smart.camera.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.bean.CloudUrlBean;

/**
 * 云存储网页 (H5) 的地址
 */
public class HybridBusiness extends Business {

    public void getCloudStorageUrl(ResultListener<java.util.ArrayList<CloudUrlBean>> listener) {
        // Takes no parameters.
        ApiParams params = new ApiParams("tuya.m.ipc.storage.url.get", "1.0");
        asyncArrayList(params, CloudUrlBean.class, listener);
    }

    /** 网页用的登录令牌 */
    public void getToken(ResultListener<com.alibaba.fastjson.JSONObject> listener) {
        ApiParams params = new ApiParams("tuya.m.h5.token.get", "1.0");
        asyncRequest(params, com.alibaba.fastjson.JSONObject.class, listener);
    }
}
