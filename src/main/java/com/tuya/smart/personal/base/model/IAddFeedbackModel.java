/*
 * Submits one feedback entry; its pictures travel as one string.
 */
package com.tuya.smart.personal.base.model;

/**
 * 新增反馈
 */
public interface IAddFeedbackModel {
    void addFeedback(String content, String contact, String pictures, int hdType);

    void onDestroy();
}
