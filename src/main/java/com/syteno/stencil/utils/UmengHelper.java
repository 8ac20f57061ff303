/*
 * Handles push setup, events and error reports by writing each to the debug or error log only; the
 * Context arguments are never read.
 */
package com.syteno.stencil.utils;

import android.content.Context;

import unnamed.LogUtil;

/**
 * 友盟推送与统计。友盟的推送 SDK 不在本构建中（推送是外部服务），这里只记录调用。
 */
public class UmengHelper {
    public static void initPush() {
        LogUtil.d("UmengHelper", "initPush");
    }

    /** 统计事件 */
    public static void event(Context context, String eventId) {
        LogUtil.d("UmengHelper", "event " + eventId);
    }

    /** 错误上报 */
    public static void error(Context context, Throwable throwable) {
        // Logs only the throwable's message, which can be null, and not its stack trace.
        LogUtil.e("UmengHelper", "error " + throwable.getMessage());
    }
}
