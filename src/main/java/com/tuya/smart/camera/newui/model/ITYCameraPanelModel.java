/*
 * Declares what a camera panel screen can ask of its model: play mode and mute state, PTZ moves,
 * talk, live play, recording and snapshots, SD card, sleep and wireless wake, cloud storage and
 * playback time ranges. It extends IPanelModel and restates onDestroy from it. Many query and
 * request methods return void, so their results must reach callers some other way than a return
 * value.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.model.IPanelModel;

import java.util.List;

public interface ITYCameraPanelModel extends IPanelModel {

    void setPlayMode(ICameraP2P.PLAYMODE mode);

    int getLiveLastMuteValue();
    void setLiveLastMuteValue(int muteValue);
    boolean isMuting();
    void setMuteValue(ICameraP2P.PLAYMODE mode);
    /**
     * Takes both the play mode and a fallback value, so a caller can restore a mute setting per
     * mode even when none was recorded.
     */
    void resumeMuteValue(ICameraP2P.PLAYMODE mode, int defaultValue);


    boolean isFont();

    boolean isShowCollection();

    void queryTemperature();

    void queryHumidity();

    boolean isShare();

    boolean isWirelessWake();

    boolean isSupportWirelessWake();

    void enableWirelessWake();


    /**
     * The surface is typed as Object, so an implementation has to cast it to whatever view type it
     * renders into.
     */
    void generateMonitor(Object surfaceView);
    void startPtz(final PTZDirection event);
    void stopPtz();
    void connect();
    void disconnect();
    boolean isTalking();
    void startTalk();
    void stopTalk();
    boolean isPlaying();
    void startPlay();
    void stopPlay();
    ICameraP2P.PLAYMODE mode();
    boolean isSupportPTZ();
    boolean isPtz();
    boolean isCruiseSet();
    void getMuteValue();
    void requestCruiseStatus();
    @Override
    void onDestroy();

    void startVideoRecord(String path,String fileName);
    void stopVideoRecord();
    boolean isRecording();
    /**
     * Differs from snapShot below only in letter case and in taking a separate file name, so
     * callers must pick the overload they mean.
     */
    void snapshot(final String path, final String fileName);
    void addRecordTimeCount();

    void requestCameraInfo();
    void snapShot(String path);


    String getCurrentRecordTime();

    void stopRecordTime();

    void requestSDFormatPercent();


    void requestWifiSignal();

    /**
     * The start and end bounds are plain ints, and the day is passed both as a bean and as a
     * string.
     */
    void queryTimeRange(CloudDayBean calendarBean, String queryDay, int startTime, int endTime);
    String getCurrentPlaybackDay();

    List<TimeRangeBean> getTimeRangeBeanList();


    void enableDeviceSleep(boolean enable);


    boolean isDeviceSleep();


    boolean isSupportSleep();

    int callMode();

    void formatSDCard();

    int stateSDCard();

    void publishMemory(String time);

    void deleteMemoryPoint(String time);


    void getCloudServiced();

    void getCloudStorageUrl();


    void getVideoClarity();

    /**
     * Takes no argument, so the clarity to set has to come from state already held by the
     * implementation.
     */
    void setVideoClarity();
}
