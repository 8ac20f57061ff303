package com.tuya.smart.camera.typlayer.view;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.cmera.uiview.calendar.CalendarManager;

import java.util.List;
import java.util.Map;

/**
 * camera Layout界面与presenter 的交互接口
 *
 */

public interface ITYCameraPanelView {

    /**
     * update the wifi signal
     *
     * @param rssi wifi signals surrent deegre(in percent)
     */

    void updateWifiSignal(String rssi);

    /**
     * update the temperature data
     *
     * @param tempStr temperature
     */
    void updateTemperatureSignal(String tempStr);

    /**
     * update the humidity data
     *
     * @param humiStr humidity
     */
    void updateHumiditySignal(String humiStr);

    /**
     * video start time display
     *
     * @param timeShow time str
     */
    void updateRecordTime(String timeShow);

    /**
     * start video record
     *
     * @param cameraType preview or playback
     */
    void startRecordRefresh(ICameraP2P.PLAYMODE cameraType);

    /**
     * stopRecording
     */
    void stopRecordRefresh();

    /**
     * change the microphonee status
     *
     * @param show true or false
     */
    void changeBtTalkbackStatus(boolean show);

    /**
     * mute the player
     *
     * @param isPlayBack user is playback mode ,
     * @param mute       isMute
     */
    void muteView(int isPlayBack, boolean mute);

    /**
     * showloading dialog
     */
    void showLoading();

    /**
     * dismissloading dialog
     */
    void hideLoading();

    /**
     * show ptz control dialog
     */
    void showPTZDialog();

    /**
     * Takes a string resource id. The overload below shows the text as given.
     */
    void showToast(int resId);

    /**
     * muse show calenda according the calenda recoder
     *
     * @param eventS the recoder ij the format yyyymmdd
     */
    void updateCalender(Map<String, List<String>> eventS);

    /**
     * show the calendar
     */
    void showCalander();

    /**
     * start Timerruler manage
     *
     * @param listBeans list of playback video message
     * @param now       the start time stamp of current time piece
     */
    void updateTimerRuler(List<TimePieceBean> listBeans, long now);

    /**
     * set calanderManager Date
     *
     * @param year  calenda selected day
     * @param month selected day
     * @param day   selected day
     */
    void setCalanderManageDate(int year, int month, int day);

    void gotoCameraChimeActivity();

    /**
     * update the loading message
     *
     * @param shown      show or hide the layout
     * @param stringID the message text
     */
    void togglevideoLoading(int shown, String stringID);

    /**
     * show the preview UI
     */
    void showPreviewUI();

    /**
     * update playback ui status
     */
    void updatePlayUIStatus(boolean isEnable);

    /**
     * hide the preview UI
     * @param videoQuality code
     */
    void hidePreviewUI(int videoQuality);

    /**
     * show the playback UI
     */
    void showPlaybackUI();

    /**
     * hide the playbackgUI
     */
    void hidePlaybackUI(int shown, int loaddingMessage);

    /**
     * show the updateFailedUI UI
     *
     * @param type shift to playback
     */
    void showPlaybackOverUI(int type);

    /**
     * set te window mode
     *
     * @param portrait code
     */
    void screenViewShift(boolean portrait);

    /**
     * set the resolution button under horionml mode
     *
     * @param quality the quality of video
     */
    void setClarityView(int quality);

    /**
     * Called once, from the control board presenter's constructor, so it must return a ready
     * manager by the time that presenter is built. Its selected date code is read whenever
     * playback starts.
     */
    CalendarManager getCalendManager();

    /**
     * the camera no find device  online show alert dialog
     */
    void noDeviceOnline();


    /**
     * Shows the text as given, not a resource id.
     */
    void showToast(String info);

    /**
     * show the sdcard is formmat UI
     */
    void showFormatSDCardDialog();

    /**
     * set the screen bar gone?protraite:ladnaped
     *
     * @param isHidden hide the toolbar
     */
    void screenToolBarShow(boolean isHidden);

    /**
     * get the protriatiup screen panoel
     */
    boolean isScreenOperatorVisible();

    void updateTitle(String name);
}
