/*
 * Presenter for the main cruise page. The constructor reads the human filter, motion tracking,
 * cruise switch, cruise mode and cruise time from a CameraCruiseModel and pushes them to the view.
 * The switch and mode setters only forward to the model. Replies 7010, 7011 and 7101 to 7104 come
 * back through handleMessage, which re-reads the matching state from the model or reports failure.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.newui.model.CameraCruiseModel;
import com.tuya.smart.camera.newui.model.ICameraCruiseModel;
import com.tuya.smart.camera.newui.view.ICameraCruiseView;

/**
 * 巡航管理主页：人形过滤、移动追踪、巡航开关、巡航模式与时间
 */
public class CameraCruisePresenter extends BasePresenter {
    private ICameraCruiseView mView;
    private ICameraCruiseModel mModel;

    public CameraCruisePresenter(Context context, String devId, ICameraCruiseView view) {
        mView = view;
        mModel = new CameraCruiseModel(context, devId, mHandler);
        mView.setHumanFilter(mModel.isHumanFilterOpen());
        mView.setMovingTrack(mModel.isMotionTracking());
        mView.setCameraCruise(mModel.isCameraCruiseOpen());
        updateCruiseMode();
        updateCruiseTime();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message with what of 7010 or more and a non-zero arg1 counts as failure. The view is
        // told and no state is re-read.
        if (msg.arg1 != 0 && msg.what >= 7010) {
            mView.setFailed();
            return super.handleMessage(msg);
        }
        // Replies are not read for a value. Each case asks the model for the current state
        // instead.
        switch (msg.what) {
            case 7010:
                mView.setHumanFilter(mModel.isHumanFilterOpen());
                break;
            case 7011:
                mView.setMovingTrack(mModel.isMotionTracking());
                break;
            case 7101:
                mView.setCameraCruise(mModel.isCameraCruiseOpen());
                break;
            case 7102:
                updateCruiseMode();
                break;
            case 7103:
            // 7103 and 7104 both refresh the time display, so a change to either the time mode or
            // the custom time is shown.
            case 7104:
                updateCruiseTime();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void switchHumanFilter(boolean isOpen) {
        mModel.enableHumanFilterSwitch(isOpen);
    }

    public void switchMovingTrack(boolean isOpen) {
        mModel.enableMotionTracking(isOpen);
    }

    public void switchCameraCruise(boolean isOpen) {
        mModel.enableCameraCruiseSwitch(isOpen);
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        mModel.setCruiseMode(mode);
    }

    /** 当前巡航模式 */
    public void updateCruiseMode() {
        Object mode = mModel.getCruiseMode();
        // Null or any non-memory value is shown as full cruise.
        mView.setCruiseMode(mode != null && MemoryCruiseMode.MEMORY_CURISE.getDpValue().equals(mode.toString())
                ? MemoryCruiseMode.MEMORY_CURISE : MemoryCruiseMode.FULL_CURISE);
    }

    /** 当前巡航时间：全天或自定义时段 */
    public void updateCruiseTime() {
        // String.valueOf turns a null mode into "null", so a missing value shows as all-day.
        if (MemoryTimeCruiseMode.SCHEDULE.getDpValue().equals(String.valueOf(mModel.getCruiseTimeMode()))) {
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.SCHEDULE, mModel.getCruiseCustomTime());
        } else {
            // All-day sends an empty time string, so the view gets no custom period.
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.ALL_DAY, "");
        }
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
