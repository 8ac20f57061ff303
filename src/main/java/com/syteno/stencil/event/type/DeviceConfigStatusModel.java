/*
 * Immutable pairing status record: the constructor sets the status, device id, error code and
 * message once, and there are no setters. FOUND, ACTIVATED and ERROR are the status codes this
 * class defines, numbered 1 to 3.
 */
package com.syteno.stencil.event.type;

/**
 * 配网状态：设备发现、激活成功或失败
 */
public class DeviceConfigStatusModel {
    public static final int FOUND = 1;
    public static final int ACTIVATED = 2;
    public static final int ERROR = 3;

    private final int status;
    private final String devId;
    private final String errorCode;
    private final String error;

    public DeviceConfigStatusModel(int status, String devId, String errorCode, String error) {
        this.status = status;
        this.devId = devId;
        this.errorCode = errorCode;
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public String getDevId() {
        return devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
