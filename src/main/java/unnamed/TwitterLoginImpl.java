/*
 * Twitter login provider that reads its key and secret from string resources and hands the login
 * to the 'social' route with its own request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.login.R;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

/**
 * Twitter 登录：经第三方登录页（route social，请求码 11，结果回到登录页控制器）
 */
public class TwitterLoginImpl implements ITuyaTwitterLogin {
    @Override
    public boolean isAvailable(Context context) {
        // The provider is available only when both the key and the secret resources are non-empty.
        return !TextUtils.isEmpty(context.getString(R.string.twAppKey)) && !TextUtils.isEmpty(context.getString(R.string.twAppSecret));
    }

    @Override
    public void login(Activity activity, String countryCode) {
        // The caller is an Activity and the request code is positive, so UrlRouter.execute starts
        // the page for a result, and request code 11 returns to the calling activity.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "social")
                .putString("platform_key", "social_twitter")
                .putString("twitter_key", activity.getString(R.string.twAppKey))
                .putString("twitter_secret", activity.getString(R.string.twAppSecret))
                .putString("countryCode", countryCode)
                .setRequestCode(11));
    }
}
