/*
 * Uploads custom tracking events, posted as one string field in a single async request. The
 * listener receives a Boolean result.
 */
package com.syteno.stencil.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 自定义埋点上传
 */
public class DotBussiness extends Business {

    /** log: 每行一条埋点 JSON */
    public void updateDotLog(String log, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.app.dot.log.upload", "1.0");
        params.putPostData("log", log);
        asyncRequest(params, Boolean.class, listener);
    }
}
