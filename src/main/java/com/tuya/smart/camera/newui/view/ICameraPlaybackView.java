/*
 * Declares what a camera playback screen must offer: toasts, photo preview, mute, day text, a time
 * ruler fed with time pieces, play state, snapshot and recording controls, SD-card error states,
 * loading and orientation. It repeats several panel-view signatures but extends no interface.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;

import java.util.List;

public interface ICameraPlaybackView {
    void showToast(int strId, int type);

    void dissmissPhoto();

    void showPhoto(String path, String devId);

    void muteView(int muteStatus);

    void updateDayText(String dayText);

    void clearTimeViewPieceData();

    /**
     * Receives the time pieces to draw, plus a default position in milliseconds.
     */
    void updateTimerRuler(List<TimePieceBean> timePieceBeen, long defaultTimeMillis);

    void updatePlayUIStatus(boolean isPlaying);

    void otherControllerBtnEableLiveState(boolean enabled);


    void startSnapshot();

    void startVideoSnapshot();

    void startRecordRefresh();

    void stopRecordRefresh();


    void showCameraPlaybackUI();

    void errorCameraPlaybackUI(int errorcode);

    void errorByNoSdcardCameraPlaybackUI();

    void errorBySdcardCameraPlaybackUI(int errorcode);

    void screenViewConfigurationChanged(boolean isLandscape);


    void screenToolBarShow(boolean isLandscape);

    /**
     * This is the only member that returns a value.
     */
    boolean isScreenOperatorVisible();

    void setCurrentTimeInMillisecond(long curTime);

    void showLoading(int type);

    void showVideoLoading(int type, int secondCont);

    void hideLoading();

    void showFormatSDCardDialog();
}
