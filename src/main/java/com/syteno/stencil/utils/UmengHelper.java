package com.syteno.stencil.utils;

import unnamed.LogUtil;

/**
 * 友盟推送与统计。友盟的推送 SDK 不在本构建中（推送是外部服务），这里只记录调用。
 */
public class UmengHelper {
    public static void initPush() {
        LogUtil.d("UmengHelper", "initPush");
    }
}
