/*
 * Model behind the control board. It supplies the button beans for the preview and playback pages
 * and dispatches button taps by operate key. It also wraps camera work: talkback, video recording
 * and its timer, snapshots, mute, play mode, SD card state, day playback queries, starting and
 * stopping play on a SurfaceView, and Wi-Fi signal requests.
 */
package com.tuya.smart.camera.typlayer.model;

import android.view.SurfaceView;

import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

import java.util.List;

/**
 * 控制面板（实时 / 回放两页功能按钮）的数据与操作
 */
public interface ITYControlBoardModel {
    List<ControlFuncBean> getPreviewFuncList();

    List<ControlFuncBean> getPlaybackFuncList();

    int callMode();

    void onDestroy();

    void onFuncClick(String operate);

    void setUnMute(ICameraP2P.PLAYMODE mode);

    boolean isRecording();

    void startTalkBack();

    void stopTalkBack();

    boolean isTalkBacking();

    void stopVideoRecord();

    void snapShoot(String fileName);

    void startVideoRecord(String path, String videoName);

    void setmMode(ICameraP2P.PLAYMODE mode);

    ICameraP2P.PLAYMODE getPlaymode();

    String getDevId();

    int stateSDCard();

    void playMonitor(SurfaceView surfaceView);

    void addRecordTimeCount();

    void backDataInquiryByDay(String day);

    String getCurrentRecordTime();

    boolean isMuting();

    int getWidth();

    int getHeight();

    void play(SurfaceView surfaceView, String playType);

    void stopPlayMonitor();

    void stop();

    void requestWifiSignal();
}
