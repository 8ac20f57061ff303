package com.tuya.smart.camera.view;

import wendu.dsbridge.CompletionHandler;

/**
 * 云存储网页：网页通过 JS 接口调整标题栏、请求接口、关闭页面，并写入 cookie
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
