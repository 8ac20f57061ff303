/* Stand-in for the Tuya SDK's cloud response. */
package com.tuya.smart.android.network.http;

import com.alibaba.fastjson.JSON;

public class BusinessResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** the answer as JSON text (a text answer as it is) */
    public String getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result == null || result instanceof String ? (String) result : JSON.toJSONString(result);
    }
}
