/*
 * Declares what a camera panel screen must offer to the code that drives it. Its members cover
 * toasts and photo previews, navigation by Intent, call mode, clarity, mute, talkback and signal
 * indicators, snapshot and recording controls, error and loading states, and orientation changes.
 * Implementers receive plain ints and strings whose meaning is set by the caller.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

public interface ICameraPanelView {
    void showToast(int strId, int type);

    void dissmissPhoto();

    void showPhoto(String path, String devId);

    void gotoActivity(Intent intent);

    void changeCallmodeView(int status);

    void setClarityView(int status);

    void setClarityViewFail();

    void allControllerBtnEnableState(boolean enabled);

    void otherControllerBtnEableByRecordState(boolean enabled);

    void changeBtTalkbackStatus(boolean isTalkback, int defaultClarity);

    void muteView(int muteStatus);

    void updateWifiSignal(String signal);


    void startSnapshot();

    void startVideoSnapshot();

    void startRecordRefresh();

    void stopRecordRefresh();

    void stopSingleSpeaking();

    void stopSingleSpeakingWithOutMute();


    void noDeviceOnline();

    void showAddPointView(String ipcPoint);

    void showCameraLiveUI();

    /**
     * Both error methods take two ints whose meaning is defined by the caller.
     */
    void errorCameraLiveUI(int errorCode, int camerFlag);

    void errorMonitorUI(int errorCode, int proType);

    void screenFullPtzShow(boolean show);


    void updateTitle(String dayTitlle);

    void screenViewConfigurationChanged(boolean isLandscape);


    void screenToolBarShow(boolean isLandscape);

    /**
     * This is the only member that returns a value; every other member is void.
     */
    boolean isScreenOperatorVisible();

    void showLoading(int type);

    void showVideoLoading(int type, int secondCont);

    void hideLoading();

    void showFormatSDCardDialog();
}
