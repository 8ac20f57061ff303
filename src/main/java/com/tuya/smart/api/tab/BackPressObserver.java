package com.tuya.smart.api.tab;

/**
 * 首页 tab 的返回键观察者，返回 true 表示已处理
 */
public interface BackPressObserver {
    /**
     * Returning false leaves the press unhandled.
     */
    boolean onBackPressed();
}
