/*
 * Page actions a web page triggers: title and top bar changes, API requests answered through a
 * completion handler, closing the page, and setting a cookie.
 */
package com.tuya.smart.camera.view;

import wendu.dsbridge.CompletionHandler;

/**
 * 摄像机网页（云存储等）：网页通过桥调用的页面操作
 */
public interface ITuyaHyBridBrowserView {
    void setTopTitle(Object msg);

    void hideTopBar();

    void showTopBar();

    void topBarBgColor(Object msg);

    void apiRequest(Object msg, CompletionHandler<String> handler);

    void startFinish();

    void setCookie(String cookie);
}
