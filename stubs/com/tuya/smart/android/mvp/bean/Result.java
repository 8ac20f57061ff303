/* Stand-in for the Tuya SDK's MVP result: the payload or error a model hands its presenter. */
package com.tuya.smart.android.mvp.bean;

public class Result<T> {
    public T obj;
    public String errorCode;
    public String error;

    public Result() {
    }

    public Result(T obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public T getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return errorCode == null && error == null;
    }
}
