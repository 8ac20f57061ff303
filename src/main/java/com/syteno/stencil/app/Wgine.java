/*
 * Holds static runtime settings: the environment, fixed at ONLINE with no setter, the cloud app id
 * and version, and a region name that switchServer stores.
 */
package com.syteno.stencil.app;

/**
 * 应用运行环境，发布版固定为线上环境
 */
public class Wgine {
    private static ApiConfig.EnvConfig env = ApiConfig.EnvConfig.ONLINE;
    /** 应用在云端的 id（第三方服务页用它识别应用） */
    public static String appId = "smartlife";
    /** 应用版本 */
    public static String appVersion = "1.0.0";
    /** 服务器区域（TuyaSmartNetWork.RegionConfig 的名字） */
    private static String region;

    public static ApiConfig.EnvConfig getEnv() {
        return env;
    }

    public static void switchServer(String regionName) {
        region = regionName;
    }
}
