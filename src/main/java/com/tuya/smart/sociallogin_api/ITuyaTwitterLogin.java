package com.tuya.smart.sociallogin_api;

import android.app.Activity;
import android.content.Context;

/**
 * Twitter 登录
 */
public interface ITuyaTwitterLogin {
    /** 应用配置了 Twitter 的 key 时可用 */
    boolean isAvailable(Context context);

    /**
     * Check isAvailable first; it is false without a configured key.
     */
    void login(Activity activity, String countryCode);
}
