/*
 * Declares what a phone-code page offers its logic: reading the phone and code, enabling,
 * disabling and counting down the send button, setting the country, showing loading and toasts,
 * and closing the page.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * 手机验证码页（验证码登录、绑定手机）
 */
public interface ILoginWithPhoneView {
    /** 12 验证码已发，13 发送失败，15/16 登录成功/失败，1111/1112 绑定成功/失败 */
    void modelResult(int requestCode, Result result);

    String getPhone();

    String getValidateCode();

    void checkValidateCode();

    void enableGetValidateCode();

    void disableGetValidateCode();

    void setCountdown(int sec);

    /**
     * @param isUpdateUI true 时只记下，不刷新界面
     */
    void setCountry(String countryName, String countryCode, boolean isUpdateUI);

    void showLoading();

    void showLoading(int resLoadingId);

    void hideLoading();

    void showToast(int resId);

    void showToast(String msg);

    void finishActivity();
}
