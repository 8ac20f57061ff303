package com.tuya.smart.personal.base.bean.result;

import unnamed.LiveValue;

/**
 * 一次请求的结果：数据与请求状态
 */
public class Result<T> {
    /**
     * Both holders are final, so each Result keeps the same two holders for its lifetime and only
     * their contents change.
     */
    public final LiveValue<T> t = new LiveValue<>();
    public final LiveValue<NetworkState> networkState = new LiveValue<>();
}
