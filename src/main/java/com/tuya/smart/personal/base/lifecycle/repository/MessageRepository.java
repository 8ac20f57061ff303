/*
 * Declares message access: paged fetch by type with offset and limit, a filtered fetch, and
 * marking messages read. Each answers through its Result argument, not a return value.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import com.tuya.smart.personal.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.Result;

import java.util.List;

/**
 * 消息列表：按类型分页取、按条件取、标记已读
 */
public interface MessageRepository {
    void fetchMessageList(int type, int offset, int limit, Result<List<MessageStatusBean>> result);

    void fetchMessageListByFilter(int type, String filter, int offset, int limit, Result<List<MessageStatusBean>> result);

    void markMessages(int type, String idList, String time, Result<Boolean> result);

    void cancelRequests();
}
