/*
 * Mutable holder for one feedback conversation's summary, with getters and setters only; the
 * hdType code is the same kind of int that FeedbackBean carries.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 一个反馈会话：类型与最近的内容
 */
public class FeedbackTalkBean {
    private int hdType;
    private String title;
    private String content;
    /**
     * An int time in seconds, the same unit as FeedbackMsgBean.ctime.
     */
    private int ctime;

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }
}
