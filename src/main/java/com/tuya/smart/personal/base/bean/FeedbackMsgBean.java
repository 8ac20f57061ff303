/*
 * Plain data holder with getters and setters for one feedback entry; fields stay 0 or null until
 * set and no setter checks its value.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 一条反馈：内容、联系方式、图片、类型、时间（秒）
 */
public class FeedbackMsgBean {
    /**
     * A long identifier, unlike the int type code and the int time field.
     */
    private long id;
    private String content;
    private String contact;
    /**
     * One String holds the picture field; this class does not split or parse it.
     */
    private String pictures;
    private int hdType;
    /**
     * Stored as an int count of seconds, so multiply by 1000 before passing it to Java APIs that
     * take milliseconds.
     */
    private int ctime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }
}
