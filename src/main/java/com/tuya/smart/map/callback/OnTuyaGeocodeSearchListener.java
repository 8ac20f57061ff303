/*
 * Single-method callback, so it can be written as a lambda.
 */
package com.tuya.smart.map.callback;

import java.util.List;

/**
 * 逆地理解析结果：每个点的地址
 */
public interface OnTuyaGeocodeSearchListener {
    void onGeocodeSearched(List<String> addresses);
}
