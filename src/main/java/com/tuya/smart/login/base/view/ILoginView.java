package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * 账号密码登录页
 */
public interface ILoginView {
    /** 15 登录成功，16 登录失败 */
    void modelResult(int type, Result result);

    /**
     * @param limitType true 时只记下，不刷新界面
     */
    void setCountry(String countryName, String countryCode, String source, boolean limitType);

    /** 按账号地区准备第三方登录按钮 */
    void initCountryForSocialLogin();
}
