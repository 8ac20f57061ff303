/*
 * Lets the scan logic close the page or restart scanning.
 */
package com.tuya.smart.scan.model;

/**
 * 扫一扫页面
 */
public interface IScanView {

    void finishActivity();

    /** 重置扫描引擎，继续扫描 */
    void releaseCamera();
}
