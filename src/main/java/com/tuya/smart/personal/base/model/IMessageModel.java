/*
 * Holds message items: getItems gives the loaded ones, getNewItems a separate list; loadMessages
 * pages more in, deleteMessages takes string ids.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

/**
 * 消息中心模型：分页加载、删除
 */
public interface IMessageModel {
    List<IDisplayableItem> getItems();

    List<IDisplayableItem> getNewItems();

    void loadMessages();

    void deleteMessages(List<String> ids);

    void onDestroy();
}
