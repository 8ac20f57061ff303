/*
 * handleAction answers per action and parameter map; handleScanResult takes raw text.
 */
package com.tuya.smart.scan.model;

import java.util.Map;

/**
 * 扫一扫结果的处理
 */
public interface IScanModel {

    boolean handleAction(String action, Map<String, String> map);

    void handleScanResult(String scanResult);
}
