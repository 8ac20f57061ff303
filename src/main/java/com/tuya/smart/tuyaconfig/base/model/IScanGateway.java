/*
 * Declares what a gateway-scan page offers its logic: a toast, a running flag and closing itself.
 */
package com.tuya.smart.tuyaconfig.base.model;

/**
 * 扫描网关页面
 */
public interface IScanGateway {

    void showToast(String msg);

    /** 页面仍在前台搜索 */
    boolean getRunningState();

    void finishActivity();
}
