/*
 * Signs a user in through a third-party platform and then to the cloud with that identity. It
 * reads the platform from the intent, finds the extra holding that platform's app key through
 * APP_KEYS, and calls authorize; a null result ends with RESULT_CANCELED. Otherwise it picks a
 * country code and passes the first two identity elements to loginWithSocial, whose callback sets
 * the result and finishes.
 */
package com.tuya.smart.sociallogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sociallogin.manager.SocialLoginManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToastUtil;

/**
 * 第三方登录（route social）：请平台（platform_key）凭本应用的 key 认证用户，再以该身份登录云端。
 * 结果 RESULT_OK 为已登录，RESULT_CANCELED 为用户未授权或登录失败
 */
public class SocialLoginActivity extends Activity {
    /** 各平台的应用 key 在 extras 中的名字 */
    private static final Map<String, String> APP_KEYS = new HashMap<>();

    static {
        // Maps each platform_key value to the name of the extra that holds its app key; a platform
        // not listed gives a null name.
        APP_KEYS.put("social_qq", "qq_app_id");
        APP_KEYS.put("social_wechat", "wx_app_id");
        APP_KEYS.put("social_twitter", "twitter_key");
        APP_KEYS.put("social_facebook", "facebook_app_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platform = getIntent().getStringExtra("platform_key");
        String[] identity = SocialLoginManager.getInstance().authorize(platform, getIntent().getStringExtra(APP_KEYS.get(platform)));
        if (identity == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String countryCode = getIntent().getStringExtra("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            // Without a countryCode extra, or with an empty one, the device's current country is
            // used.
            countryCode = CountryUtils.getCurrentCountry(this).getCountryCode();
        }
        TuyaHomeSdk.getUserInstance().loginWithSocial(countryCode, platform, identity[0], identity[1], new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The activity stays open until the cloud answers, since only these callbacks
                // finish it.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.showToastText(SocialLoginActivity.this, error);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
