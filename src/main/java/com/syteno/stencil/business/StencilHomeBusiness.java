/*
 * Sends cloud requests shared by the home and profile pages: fetching extra user info, deleting
 * messages, and setting or reading this device's push switch. Each method builds versioned
 * ApiParams, posts its fields and answers the listener asynchronously.
 */
package com.syteno.stencil.business;

import com.syteno.stencil.bean.UserExBean;
import com.syteno.stencil.bean.push.PushStatusBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 首页与"我的"页共用的云端请求
 */
public class StencilHomeBusiness extends Business {

    /** 用户扩展信息（时区） */
    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        // No fields are posted. The reply is parsed into a UserExBean.
        asyncRequest(new ApiParams("tuya.m.user.info.get", "1.0"), UserExBean.class, listener);
    }

    /** 删除消息，ids 以逗号分隔 */
    public void deleteMsg(String ids, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.msg.remove", "1.0");
        params.putPostData("ids", ids);
        asyncRequest(params, Boolean.class, listener);
    }

    /** 本机推送开关：status 1 开，0 关 */
    public void pushSwitch(String deviceId, int status, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.push.switch", "1.0");
        params.putPostData("deviceId", deviceId);
        // The status is posted as an int, but the status query returns it as a string inside
        // PushStatusBean.
        params.putPostData("status", status);
        asyncRequest(params, Boolean.class, listener);
    }

    public void pushStatusGet(String deviceId, ResultListener<PushStatusBean> listener) {
        ApiParams params = new ApiParams("tuya.m.push.status.get", "1.0");
        params.putPostData("deviceId", deviceId);
        asyncRequest(params, PushStatusBean.class, listener);
    }
}
