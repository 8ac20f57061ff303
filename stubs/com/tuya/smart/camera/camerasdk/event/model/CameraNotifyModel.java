/* Stand-in for the camera SDK's event: what happened (action, sub-action), status 1 = done, 2 = failed, and its payload. */
package com.tuya.smart.camera.camerasdk.event.model;

public class CameraNotifyModel {
    public enum ACTION {
        CONNECT, SESSION, PREVIEW, CLOUD_VIDEO, FRAME_DATA, MUTE_SET, HD_STATUS, RECORD, SNAP, TALK, SDCARD,
        WIFI_SIGNAL, WIRELESS_AWAKE, SLEEP, MEMORY_POINT, DEVICE_REMOVE, DEVICE_UPDATE, NETWORK_STATUS,
        DEVICE_STATUS, FIRMWARE_UPGRADE, PIR, MOTION_TRACKING, HUNAN_FILTER, ELECTRIC_LOW_POWER_TIP,
        SOUND_SENSITIVITY, IR_NIGHT_VISION_MODE, WDR, INDICATOR_LIGHT, FRAME_DIRECTION, WATERMARK, CALIBRATION,
        MOTION_MONITOR, BULB, PLAYBACK_DATA
    }

    public enum SUB_ACTION {
        NONE, START, STOP, PAUSE, RESUME, OVER, PROGRESS, FORMAT, SDCARD_STATUS, REQUEST_STATUS, REQUEST_DAY_DATE,
        SET_STATUS, VIDEO_INFO, CLOUD_CONFIG_DATA, MOTION_SCREEN_SETTING, MEMORY_POINT_OPERATE,
        MEMORY_POINT_CRUISE_STATUS, MEMORY_POINT_CRUISE_SETTING, MEMORY_POINT_CRUISE_MODE,
        MEMORY_POINT_TIME_CRUISE_MODE, MEMORY_POINT_TIME_SETTING, CONTROLBORAD_START_PLAY, CONTROLBORAD_STOP_PLAY,
        CONTROLBORAD_STOP_PLAYBACK, CONTROLBORAD_MUTE, CONTROLBORAD_REQUEST_DAY
    }

    private final ACTION action;
    private final SUB_ACTION subAction;
    private final int status;
    private final Object obj;
    private final String errorCode;
    private final String errorMsg;

    public CameraNotifyModel(ACTION action, SUB_ACTION subAction, int status, Object obj, String errorCode, String errorMsg) {
        this.action = action;
        this.subAction = subAction;
        this.status = status;
        this.obj = obj;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public int getStatus() {
        return status;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
