/*
 * Keeps the experience flags in static fields written by the static setters, so every instance
 * reports the same isExpire value; both start as false.
 */
package com.tuya.smart.splash;

import com.tuya.smart.api.loginapi.SplashService;

/**
 * 保存启动时查询到的体验模式标记
 */
public class SplashServiceImpl implements SplashService {
    private static boolean isExperience;
    private static boolean isExpire;

    public static void setIsExperience(boolean experience) {
        isExperience = experience;
    }

    public static void setIsExpire(boolean expire) {
        isExpire = expire;
    }

    @Override
    public boolean isExpire() {
        return isExpire;
    }
}
