/*
 * The outer class holds only the nested view interface and has no members of its own.
 */
package com.tuya.smart.personal.base.controller;

/**
 * 混合页面
 */
public class HybridBrowserController {
    public interface HybridBrowserView {
        /**
         * 给当前页面的域名设置 cookie
         */
        void setCookie(String cookie);
    }
}
