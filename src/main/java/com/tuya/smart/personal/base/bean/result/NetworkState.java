/*
 * Immutable request-state value: LOADING and SUCCESS are shared instances, and the falied factory
 * builds a new FAILED state carrying the given code and message.
 */
package com.tuya.smart.personal.base.bean.result;

/**
 * 请求状态：加载中、成功、失败（错误码与信息）
 */
public class NetworkState {
    /**
     * Shared singletons, so comparing with == works for these two, but every FAILED state is a new
     * object and must be checked through getStatus.
     */
    public static final NetworkState LOADING = new NetworkState("LOADING", null, null);
    public static final NetworkState SUCCESS = new NetworkState("SUCCESS", null, null);

    private final String status;
    private final String errorCode;
    private final String errorMsg;

    /**
     * The private constructor means the only states are these two constants and whatever falied
     * returns.
     */
    private NetworkState(String status, String errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static NetworkState falied(String errorCode, String errorMsg) {
        return new NetworkState("FAILED", errorCode, errorMsg);
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
