/*
 * Holds a mutable debug flag, false by default, and returns the Application from the shared
 * context holder.
 */
package com.syteno.stencil.app;

import android.app.Application;

import unnamed.AppContextHolder;

/**
 * 全局配置：调试开关与应用
 */
public class GlobalConfig {
    public static boolean DEBUG = false;

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }
}
