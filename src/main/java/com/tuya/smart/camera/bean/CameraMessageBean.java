/*
 * Plain holder for one alarm message, with getters and setters only.
 */
package com.tuya.smart.camera.bean;

/**
 * 一条移动侦测报警消息：时间(秒)、标题、抓图，选择删除时标记
 */
public class CameraMessageBean {
    private String id;
    /**
     * Stored as an int count of seconds, not milliseconds.
     */
    private int time;
    private String msgTitle;
    /**
     * Kept as a single string, as received.
     */
    private String attachPics;
    /**
     * Selection marker for deleting, false by default; this class never sends it anywhere.
     */
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
