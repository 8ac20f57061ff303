/*
 * View for motion alarm messages: it updates the day label and the message list, switches
 * selection mode on or off along with the count waiting to be deleted, and shows toasts from
 * string resources.
 */
package com.tuya.smart.camera.newui.view;

import com.tuya.smart.camera.bean.CameraMessageBean;

import java.util.List;

/**
 * 移动侦测报警消息页
 */
public interface IMoreMotionView {
    void updateDayText(String day);

    void updateMessageList(List<CameraMessageBean> messages);

    void showSelectMode(boolean select, int waitingDeleteCount);

    void showToast(int resId);
}
