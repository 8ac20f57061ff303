package com.tuya.smart.sociallogin_api;

/**
 * Facebook 登录插件，由 PluginLoader 登记
 */
public interface ITuyaFacebookLoginPlugin {
    /**
     * Returns the Facebook login that this plugin provides.
     */
    ITuyaFacebookLogin getFacebookLogin();
}
