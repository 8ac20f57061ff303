/*
 * Lets a hybrid page view load its web page with the given request headers.
 */
package com.tuya.smart.jsbridge.mvp;

import java.util.Map;

/**
 * 混合页面：带请求头加载页面
 */
public interface IMainView {
    void webViewLoad(Map<String, String> head);
}
