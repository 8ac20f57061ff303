package com.tuya.smart.camera.bean;

/**
 * 一条移动侦测报警消息：时间(秒)、内容，删除选择状态
 */
public class CameraMessageBean {
    private String id;
    private int time;
    private String msgContent;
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

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
