/*
 * Registers a new TwitterLoginPluginImpl under the ITuyaTwitterLoginPlugin interface key when the
 * plugin loader calls load.
 */
package com.tuya.smart.twitterlogin;

import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

import unnamed.PluginLoader;
import unnamed.TwitterLoginPluginImpl;

/**
 * Twitter 登录插件：PluginLoader 按类名载入
 */
public class TwitterPlugin extends PluginLoader.Plugin {
    @Override
    public void load() {
        register(ITuyaTwitterLoginPlugin.class, new TwitterLoginPluginImpl());
    }
}
