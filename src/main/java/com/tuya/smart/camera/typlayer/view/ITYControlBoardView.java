/*
 * Callbacks the board uses to switch between the live and playback pages, lock the tabs, open
 * motion settings and refresh button states.
 */
package com.tuya.smart.camera.typlayer.view;

/**
 * 控制面板：实时 / 回放两页的切换与按钮状态
 */
public interface ITYControlBoardView {
    void shift2MoniterMode();

    void shift2PlayBackMode();

    void gotoMonitionMonitorActivity(String devId);

    void lockedPageTab(boolean isEnabled);

    void updatePlayBackUIstatus();

    void updatePreviewUIstatus();
}
