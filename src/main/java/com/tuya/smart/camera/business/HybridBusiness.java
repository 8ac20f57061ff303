package com.tuya.smart.camera.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.bean.CloudUrlBean;

/**
 * 云存储网页 (H5) 的地址
 */
public class HybridBusiness extends Business {

    public void getCloudStorageUrl(ResultListener<java.util.ArrayList<CloudUrlBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.url.get", "1.0");
        asyncArrayList(params, CloudUrlBean.class, listener);
    }
}
