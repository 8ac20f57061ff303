/*
 * datas holds only this page while totalCount counts every message, so a page of 20 with
 * totalCount 45 means more pages remain. Both fields stay null or 0 until set.
 */
package com.tuya.smart.personal.base.bean;

import java.util.List;

/**
 * 一页消息及消息总数
 */
public class MessageListBean {
    private List<MessageBean> datas;
    private int totalCount;

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
