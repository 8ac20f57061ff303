/*
 * Presenter for the cruise time page. The constructor shows all-day or schedule and the stored
 * custom time. setCruiseCustomTime first moves the device to schedule mode if needed and then
 * writes the time. Replies 7103 and 7104 become success or failure on the view.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.newui.model.CameraCruiseModel;
import com.tuya.smart.camera.newui.model.ICameraCruiseModel;
import com.tuya.smart.camera.newui.view.ICameraCruiseTimeView;

/**
 * 巡航时间：全天或自定义时段
 */
public class CameraCruiseTimePresenter extends BasePresenter {
    private ICameraCruiseTimeView mView;
    private ICameraCruiseModel mModel;

    public CameraCruiseTimePresenter(Context context, String devId, ICameraCruiseTimeView view) {
        mView = view;
        mModel = new CameraCruiseModel(context, devId, mHandler);
        // The custom time is shown even in all-day mode, so the view holds the last period.
        mView.setCruiseTimeMode(isSchedule() ? MemoryTimeCruiseMode.SCHEDULE : MemoryTimeCruiseMode.ALL_DAY);
        mView.setCruiseCustomTime(mModel.getCruiseCustomTime());
    }

    private boolean isSchedule() {
        // A null time mode becomes "null" and counts as all-day.
        return MemoryTimeCruiseMode.SCHEDULE.getDpValue().equals(String.valueOf(mModel.getCruiseTimeMode()));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 7103 || msg.what == 7104) {
            // Each of 7103 and 7104 reports its own result, so a custom time set from all-day can
            // report twice.
            if (msg.arg1 == 0) {
                mView.setSuccess();
            } else {
                mView.setFailed();
            }
        }
        return super.handleMessage(msg);
    }

    public void setCruiseTimeMode(MemoryTimeCruiseMode mode) {
        mModel.setCruiseTimeMode(mode);
    }

    /** 自定义时段 {"t_start","t_end"}：切到定时巡航并写入时段 */
    public void setCruiseCustomTime(String time) {
        // The mode is switched before the time is written. Without this step a period saved in
        // all-day mode would not take effect.
        if (!isSchedule()) {
            mModel.setCruiseTimeMode(MemoryTimeCruiseMode.SCHEDULE);
        }
        mModel.setCruiseCustomTime(time);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
