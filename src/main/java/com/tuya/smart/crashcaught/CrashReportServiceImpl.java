/*
 * Crash report service for the settings screen. It always offers the crash switch and reports the
 * switch as on only when the crash handler is installed.
 */
package com.tuya.smart.crashcaught;

import com.tuya.smart.push.api.CrashReportService;

import unnamed.CrashHandler;

/**
 * 崩溃上报服务：崩溃处理器接管未捕获异常时，设置页的开关为开
 */
public class CrashReportServiceImpl implements CrashReportService {

    @Override
    public boolean showCrashSwitch() {
        return true;
    }

    @Override
    public boolean buglyOpen() {
        // An identity check: true only when the default handler is that exact CrashHandler
        // instance.
        return Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance();
    }
}
