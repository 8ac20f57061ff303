package com.syteno.stencil.business;

import com.syteno.stencil.bean.UserExBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 首页与"我的"页共用的云端请求
 */
public class StencilHomeBusiness extends Business {

    /** 用户扩展信息（时区） */
    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        asyncRequest(new ApiParams("tuya.m.user.info.get", "1.0"), UserExBean.class, listener);
    }
}
