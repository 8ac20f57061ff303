/*
 * Registers a Facebook login under ITuyaFacebookLoginPlugin. The login checks that an app id is
 * configured and hands the actual sign-in to the routed social page.
 */
package com.tuya.smart.facebook_login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.login.R;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLoginPlugin;

import unnamed.PluginLoader;
import unnamed.UrlRouter;

/**
 * Facebook 登录插件：PluginLoader 按类名载入；登录经第三方登录页（route social，请求码 11）
 */
public class FacebookPlugin extends PluginLoader.Plugin {
    @Override
    public void load() {
        // The constructor reference registers a factory, so each use gets a new FacebookLogin.
        register(ITuyaFacebookLoginPlugin.class, (ITuyaFacebookLoginPlugin) FacebookLogin::new);
    }

    static class FacebookLogin implements ITuyaFacebookLogin {
        @Override
        public boolean isAvailable(Context context) {
            // Facebook login counts as usable only when the facebook_app_id string resource is not
            // empty.
            return !TextUtils.isEmpty(context.getString(R.string.facebook_app_id));
        }

        @Override
        public void login(Activity activity, String countryCode) {
            // The app id, country code and platform key go to the routed page as string extras.
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "social")
                    .putString("platform_key", "social_facebook")
                    .putString("facebook_app_id", activity.getString(R.string.facebook_app_id))
                    .putString("countryCode", countryCode)
                    .setRequestCode(11));
        }
    }
}
