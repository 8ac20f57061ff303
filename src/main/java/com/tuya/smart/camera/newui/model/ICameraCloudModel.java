/*
 * Declares the model behind cloud-storage playback. The screen picks a day from
 * getCloudStorageDays and passes it to getTimeRange. It then loads timeline pieces and events for
 * a time window and drives playback, local MP4 recording, snapshots and mute. onResume, onPause
 * and onDestroy let the host forward its lifecycle to the model.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

import java.util.List;

/**
 * 云存储回放：有录像的日子、一天的时间轴与事件、播放暂停、截图录制、声音
 */
public interface ICameraCloudModel {
    String getDeviceName();

    String getDevId();

    String getProductId();

    boolean isInitCamera();

    CameraSdkProvider getSdkProvider();

    List<TimePieceBean> getmTimePieceList();

    List<TimeRangeBean> getmTimeRangeList();

    /**
     * Stores the selected day separately from getTimeRange, which takes the day as its own
     * argument.
     */
    void setCurrentCloudBean(CloudDayBean currentCloudBean);

    CloudDayBean getCurrentCloudBean();

    void getTimeRange(CloudDayBean bean);

    void getTimeLineInfo(String startTime, String endTime);

    void getPrefixsInfo(String trackId);

    TimePieceBean getWaitingTimePiece();

    List<CloudDayBean> getCloudStorageDays();

    void generateMonitor(Object object);

    /**
     * Start and end are whole-number times. isEvent separates playing an event from playing a
     * plain timeline span.
     */
    void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent);

    void resumePlayCloudVideo();

    /**
     * The click flag is passed with the pause, and isClickPause exposes a separate query for it.
     */
    void pausePlayCloudVideo(boolean click);

    void stopPlayCloudVideo();

    void startCloudRecordLocalMP4();

    void stopCloudRecordLocalMP4();

    int getPlayState();

    boolean isRecording();

    boolean isClickPause();

    void snapshot();

    void setMuteValue(ICameraP2P.PLAYMODE playMode);

    void getMuteValue();

    void onResume();

    void onPause();

    void onDestroy();
}
