/*
 * Turns camera notify events about the human filter, motion tracking and memory-point cruise into
 * handler messages, and passes feature setters and getters straight to mSyteNoCamera.
 * onEventMainThread lets the base class handle each event first, then picks a private handler by
 * action and, for memory points, by sub-action. Each handler sends one message whose code is fixed
 * per feature, whose flag is 0 when the event status is 1 and 1 otherwise, and whose object is the
 * event's own object. The getters and setters keep no state of their own, so every read goes back
 * to mSyteNoCamera.
 */
package com.tuya.smart.camera.newui.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.syteno.stencil.utils.MessageUtil;

public class CameraCruiseModel extends BaseCameraModel implements CameraNotifyEvent,ICameraCruiseModel {

    @SuppressLint("TuyaJavaMethodName")
    public CameraCruiseModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Any action other than these three is left to the base class alone and sends no message
        // here.
        switch (model.getAction()) {
            case HUNAN_FILTER:
                humanSwitchChange(model);
                break;
            case MOTION_TRACKING:
                motionTracking(model);
                break;
            case MEMORY_POINT:
                memoryPoint(model);
                break;

        }
    }

    private void humanSwitchChange(CameraNotifyModel model) {
        // Status 1 becomes flag 0 and every other status becomes flag 1; for example status 2
        // sends code 7010 with flag 1.
        if (model.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(7010, 0, model.getObj()));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(7010, 1, model.getObj()));
        }
    }

    private void motionTracking(CameraNotifyModel model) {
        // Same status-to-flag mapping as humanSwitchChange, under code 7011.
        if (model.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(7011, 0, model.getObj()));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(7011, 1, model.getObj()));
        }
    }


    private void memoryPoint(CameraNotifyModel model) {
        // Each of the four sub-actions has its own code, 7101 to 7104 in the order tested; a
        // sub-action matching none of them sends nothing.
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_SETTING) {
            if (model.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(7101, 0, model.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(7101, 1, model.getObj()));
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_MODE) {
            if (model.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(7102, 0, model.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(7102, 1, model.getObj()));
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_TIME_CRUISE_MODE) {
            if (model.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(7103, 0, model.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(7103, 1, model.getObj()));
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_TIME_SETTING) {
            if (model.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(7104, 0, model.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(7104, 1, model.getObj()));
            }
        }
    }

    @Override
    public void enableHumanFilterSwitch(boolean isEnable){
        // Only forwards the request; the state is read back through isHumanFilterOpen from
        // mSyteNoCamera, not cached here.
        mSyteNoCamera.enableHumanFilterSwitch(isEnable);
    }

    @Override
    public boolean isHumanFilterOpen(){
        return mSyteNoCamera.isHumanFilterOpen();
    }

    @Override
    public void enableMotionTracking(boolean isEnable){
        mSyteNoCamera.enableMotionTracking(isEnable);
    }

    @Override
    public boolean isMotionTracking(){
        return mSyteNoCamera.isMotionTracking();
    }

    @Override
    public void enableCameraCruiseSwitch(boolean isEnable){
        mSyteNoCamera.enableCameraCruiseSwitch(isEnable);
    }

    @Override
    public boolean isCameraCruiseOpen(){
        return mSyteNoCamera.isCameraCruiseOpen();
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode){
        mSyteNoCamera.setCruiseMode(mode);
    }

    /**
     * Declared to return Object although setCruiseMode takes a MemoryCruiseMode, so callers must
     * cast the result.
     */
    @Override
    public Object getCruiseMode(){
        return mSyteNoCamera.getCruiseMode();
    }

    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode modeTime){
        mSyteNoCamera.setCruiseTimeMode(modeTime);
    }

    @Override
    public Object getCruiseTimeMode(){
        return mSyteNoCamera.getCruiseTimeMode();
    }

    /**
     * The time string is passed on unchanged; no format check happens here.
     */
    @Override
    public void setCruiseCustomTime(String time){
        mSyteNoCamera.setCruiseCustomTime(time);
    }

    @Override
    public String getCruiseCustomTime(){
        return mSyteNoCamera.getCruiseCustomTime();
    }

}
