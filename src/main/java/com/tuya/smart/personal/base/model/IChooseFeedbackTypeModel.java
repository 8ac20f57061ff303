/*
 * Requests feedback types; results leave by no return value.
 */
package com.tuya.smart.personal.base.model;

/**
 * 反馈类型
 */
public interface IChooseFeedbackTypeModel {
    void fetchFeedbackTypes();

    void onDestroy();
}
