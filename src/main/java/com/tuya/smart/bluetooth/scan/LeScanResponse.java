package com.tuya.smart.bluetooth.scan;

/**
 * 蓝牙扫描结果的接收方
 */
public interface LeScanResponse {
}
