/*
 * fetchMessageContainers delivers its result into the LiveValue passed to it, while
 * buildMessageContainers returns the list directly. onDestroy lets the owner tell an
 * implementation it is finished.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import android.content.Context;

import com.tuya.smart.personal.base.bean.MessageContainerBean;

import java.util.List;

import unnamed.LiveValue;

/**
 * 消息分类（告警、家庭、通知）和它们的未读标记
 */
public interface MessageContainerRepository {
    void fetchMessageContainers(Context context, LiveValue<List<MessageContainerBean>> data);

    List<MessageContainerBean> buildMessageContainers(Context context);

    void onDestroy();
}
