/*
 * Declares, on top of IPanelFunc's base IPanelModel, the operations a camera panel model exposes:
 * play, talk, mute, record time, PTZ movement, connection, SD-card, playback queries and seeking,
 * chime, Wi-Fi signal, clarity, temperature and humidity. Implementations are not shown with it,
 * so only the signatures fix the contract.
 */
package com.tuya.smart.camera.typlayer.model;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.model.IPanelModel;

import java.util.List;
import java.util.Map;

public interface ITYCameraPanelModel extends IPanelModel {

    /**
     * Re-declared from IPanelModel with no change to its signature.
     */
    @Override
    void onDestroy();

    public boolean isTalking();

    public void stopPlay();

    public void startPlay();

    public void startTalk();

    public void stopTalk();

    public boolean isMuting();

    public void setMuteValue(ICameraP2P.PLAYMODE mode);

    /**
     * Returns nothing, so any mute value this produces has to reach callers by some route other
     * than the return value.
     */
    public void getMuteValue();

    public boolean isPlaying();

    public int playbackState();

    void stopRecordTime();

    int callMode();


    public void addRecordTimeCount();

    public boolean isCameraMoving();

    public void startCameraMove(PTZDirection direction);

    public void stopCameraMove();

    public void connect();

    public void disconnect();


    public String getCurrentRecordTime();

    public boolean isRecording();

    public void formatSDCard();

    public int stateSDCard();

    public void requestSDFormatPercent();


    public void stopVideoRecord();


    /**
     * Takes numeric year and month, while the day query below takes a String.
     */
    void backDataInitInquiryByMonth(int year, int month);


    void backDataInquiryByDay(String day);

    public void startPlayback(TimePieceBean timePieceBean);

    public void stopPlayback();

    public boolean isSupportCameraChime();

    public Object getCameraChime();

    public void requestWifiSignal();

    public void getVideoClarity();

    public void setVideoClarity();

    public void queryTemperature();

    public void queryHumidity();

    public void requestCameraInfo();

    void playbackPause();

    void playbackResume();

    void generateMonitor(Object monitor);

    /**
     * Maps String keys to lists of String, with the key and value format left to the
     * implementation.
     */
    public Map<String, List<String>> getBackDataCache();

    public ICameraP2P.PLAYMODE mode();

    public String getCurrentPlaybackDay();

    public void seekBackVideo(TimePieceBean timePieceBean);

    /**
     * Returns TimePieceBean items, the same type startPlayback and seekBackVideo accept.
     */
    public List<TimePieceBean>  getPlaybackDataInDay();


    public boolean isSupportPTZ();


}
