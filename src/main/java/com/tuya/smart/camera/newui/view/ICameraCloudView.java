/*
 * Declares the cloud playback page. It switches between the no-data and data views, refreshes the
 * day list and clicks the first day, and fills the range list and time ruler. It also shows
 * loading or error states, enables or disables controls, and shows recording, photo, toast and
 * mute changes.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;

import java.util.List;

/**
 * 云存储回放页
 */
public interface ICameraCloudView {
    void showNoCloudDataView();

    void showCloudDataView();

    void updateDayListView();

    void dayListViewFirstAutoClick();

    void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans);

    /**
     * Pieces for the ruler, plus the time in milliseconds to show first.
     */
    void updateTimerRuler(List<TimePieceBean> timePieceBeans, long defaultTimeMillis);

    void updateTimerRulerCurrentTime(long timeMillis);

    void showVideoLoading(int type, int resId);

    void errorCameraCloudLiveUI(int resId);

    void allControllerBtnEnableState(boolean enabled);

    void otherControllerBtnEableState(boolean enabled);

    void videoOnPause();

    void videoOnResume();

    void startRecordRefresh();

    void stopRecordRefresh();

    void showToast(int resId, int duration);

    void showPhoto(String path, String tip);

    void muteView(int mute);
}
