package com.tuya.smart.sociallogin_api;

import android.app.Activity;
import android.content.Context;

/**
 * Facebook 登录
 */
public interface ITuyaFacebookLogin {
    /** 应用配置了 Facebook 的 app id 时可用 */
    boolean isAvailable(Context context);

    /**
     * Check isAvailable first; it is false without a configured app id.
     */
    void login(Activity activity, String countryCode);
}
