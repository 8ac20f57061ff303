/*
 * Declares the SD-card playback model by extending the live panel model. It caches record days per
 * month and time pieces per day, plays, seeks, pauses and resumes a piece, remembers a mute value,
 * and takes snapshots.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * SD 卡回放页的 model：直播面板 model 加上按月、按天查询录像，播放、暂停、拖动录像片段
 */
public interface INewUICameraPalybackModel extends ITYCameraPanelModel {

    /** 0 未播放 1 播放中 2 暂停 3 停止 */
    int playbackState();

    /**
     * Keys are yyyyMM and values are day strings, as the implementation fills it.
     */
    Map<String, List<String>> getBackDataCache();

    void backDataInitInquiryByMonth(int year, int month);

    /**
     * With refresh false, a day already cached is answered from memory with no device query.
     */
    void backDataInquiryByDay(String day, boolean refresh);

    /**
     * A plain map lookup, so a day not yet loaded gives null.
     */
    List<TimePieceBean> getPlaybackDataInDay(String day);

    TimePieceBean getCurrentTimePieceBean();

    void deleteCurrentTimePieceBean();

    void startPlayback(TimePieceBean timePieceBean);

    void seekBackVideo(TimePieceBean timePieceBean);

    void stopPlayback();

    void playbackPause();

    void playbackResume();

    /** 当前片段之后一段的位置，没有当前片段时 -1 */
    int waitTimePieceListIndexOf();

    void setPlaybackLastMuteValue(int muteValue);

    int getPlaybackLastMuteValue();

    void snapShoot(String path);

    boolean isFont();
}
