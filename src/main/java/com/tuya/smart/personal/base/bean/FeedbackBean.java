/*
 * Mutable data holder with getters and setters only; fields stay 0 or null until set and nothing
 * validates them. FeedbackTypeServerBean keeps instances of it in its list.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 一个反馈类型：类型号、所在分组的 id、标题
 */
public class FeedbackBean {
    private int hdType;
    private String hdId;
    private String title;

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
