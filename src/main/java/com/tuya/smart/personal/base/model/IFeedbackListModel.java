/*
 * Gives locally held feedback messages directly, while refreshFeedbackList requests new ones
 * without returning them.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/**
 * 某类反馈的会话
 */
public interface IFeedbackListModel {
    ArrayList<FeedbackMsgBean> getLocalFeedbacks();

    void refreshFeedbackList();

    void onDestroy();
}
