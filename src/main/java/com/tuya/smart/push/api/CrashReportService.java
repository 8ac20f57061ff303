/*
 * Two flags the settings page reads for its crash-report switch.
 */
package com.tuya.smart.push.api;

/**
 * 崩溃上报服务：设置页的崩溃上报开关
 */
public interface CrashReportService {

    boolean showCrashSwitch();

    boolean buglyOpen();
}
