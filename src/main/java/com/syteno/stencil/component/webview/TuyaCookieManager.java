/*
 * Thin static wrapper that stores a cookie string for a host in Android's shared CookieManager.
 */
package com.syteno.stencil.component.webview;

import android.webkit.CookieManager;

/**
 * 网页 cookie：给一个域名设置 cookie
 */
public class TuyaCookieManager {
    public static void setCookie(String host, String cookie) {
        CookieManager.getInstance().setCookie(host, cookie);
    }
}
