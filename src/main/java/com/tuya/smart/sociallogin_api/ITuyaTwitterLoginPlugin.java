package com.tuya.smart.sociallogin_api;

/**
 * Twitter 登录插件，由 PluginLoader 登记
 */
public interface ITuyaTwitterLoginPlugin {
    /**
     * Returns the Twitter login that this plugin provides.
     */
    ITuyaTwitterLogin getTwitterLogin();
}
