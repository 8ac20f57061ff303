/*
 * Wraps a list of FeedbackMsgBean with an int lastTime. getList returns the stored list itself, so
 * a caller that edits it changes this bean's data, and the list is null until setList is called.
 */
package com.tuya.smart.personal.base.bean;

import java.util.ArrayList;

/**
 * 一段时间以来的反馈，及这次拉取的时间
 */
public class FeedbackMsgListBean {
    private ArrayList<FeedbackMsgBean> list;
    /**
     * Kept apart from the items' own ctime values; nothing here derives one from the other.
     */
    private int lastTime;

    public ArrayList<FeedbackMsgBean> getList() {
        return list;
    }

    public void setList(ArrayList<FeedbackMsgBean> list) {
        this.list = list;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }
}
