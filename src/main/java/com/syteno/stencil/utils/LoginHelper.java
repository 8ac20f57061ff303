/*
 * Static helper that forwards a logout request to the SDK user instance and reports through the
 * given callback.
 */
package com.syteno.stencil.utils;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * 登录相关：退出登录
 */
public class LoginHelper {

    public static void logoutServer(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(callback);
    }
}
