/*
 * Keeps a chime type and an electronic-chime run time copied from the camera by init(), lets the
 * screen change both locally, and writes them to the camera only in setFinal(). Results reach the
 * screen as messages on the shared handler. Call init() before reading values, or the fields keep
 * their defaults: MECHIANEL and a run time of 0.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.syteno.stencil.utils.MessageUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.newui.model.BaseCameraModel;

/**
 * 门铃提示音：类型（机械、电子、无）与电子铃的时长，确定时一起写给摄像机
 */
public class CameraChimeModel extends BaseCameraModel {
    public static final int MSG_RUN_TIME_CHANGED = 101;
    public static final int MSG_SET_FINAL = 103;

    /**
     * Stays MECHIANEL unless init() finds a matching mode or setSelectedModel() replaces it.
     */
    private ChimeMode mSelectedModel = ChimeMode.MECHIANEL;
    private int mRunTime;

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    /** 读出摄像机当前的设置 */
    public void init() {
        // The camera's chime value is turned into a string so it can be compared with each mode's
        // dp value. The loop has no break, so the last match wins, and with no match the previous
        // selection is kept.
        String value = String.valueOf(mSyteNoCamera.getCameraChime());
        for (ChimeMode mode : ChimeMode.values()) {
            if (mode.getDpValue().equals(value)) {
                mSelectedModel = mode;
            }
        }
        mRunTime = mSyteNoCamera.getChimeRunTime();
    }

    public ChimeMode getSelectedModel() {
        return mSelectedModel;
    }

    public void setSelectedModel(ChimeMode mode) {
        mSelectedModel = mode;
    }

    public boolean isSupportRunTime() {
        return mSyteNoCamera.isSupportChimeRunTime();
    }

    public int getRunTime() {
        return mRunTime;
    }

    public int getMinRunTime() {
        return mSyteNoCamera.getMinChimeRunTime();
    }

    public int getMaxRunTime() {
        return mSyteNoCamera.getMaxChimeRunTime();
    }

    /**
     * Only the local copy changes and the value is not checked against
     * getMinRunTime()/getMaxRunTime(). The camera sees it only in setFinal().
     */
    public void setRunTime(int runTime) {
        mRunTime = runTime;
        mHandler.sendEmptyMessage(MSG_RUN_TIME_CHANGED);
    }

    /** arg1 为 0 时摄像机已接受 */
    public void setFinal() {
        int result = mSyteNoCamera.setCameraChime(mSelectedModel);
        // The run time is sent only when the chime write returned 0, the mode is DIGITAL and the
        // camera supports a run time. The result then becomes the run-time call's result, so a
        // chime result of 0 followed by a failing run-time write reports the failure.
        if (result == 0 && mSelectedModel == ChimeMode.DIGITAL && isSupportRunTime()) {
            result = mSyteNoCamera.setChimeRunTime(mRunTime);
        }
        mHandler.sendMessage(MessageUtil.getMessage(MSG_SET_FINAL, result));
    }
}
