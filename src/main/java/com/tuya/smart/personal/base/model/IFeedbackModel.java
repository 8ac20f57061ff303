/*
 * Requests feedback conversations; nothing is returned from the call itself.
 */
package com.tuya.smart.personal.base.model;

/**
 * 反馈会话列表
 */
public interface IFeedbackModel {
    void fetchFeedbackTalks();

    void onDestroy();
}
