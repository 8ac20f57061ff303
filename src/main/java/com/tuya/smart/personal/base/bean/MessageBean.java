/*
 * Mutable holder for one message as received, with getters and setters only; the time fields and
 * the attachment string are stored exactly as given.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 一条消息：类型（1 告警、2 家庭、3 通知）、内容、图标、跳转、时间（秒）、附件（以 ; 分隔）
 */
public class MessageBean {
    /**
     * A String id, while feedback entries use a long id.
     */
    private String id;
    /**
     * Only 1, 2 and 3 have stated meanings; MessageContainerBean.type uses the same codes.
     */
    private int msgType;
    private String msgContent;
    private String icon;
    private String actionURL;
    /**
     * Seconds, not milliseconds: multiply by 1000 for Java date APIs.
     */
    private long time;
    /**
     * Set separately from time; no code here keeps the two in step.
     */
    private String dateTime;
    /**
     * Split on ';' to get each attachment: a value "a.jpg;b.jpg" yields two entries, and a value
     * with no ';' yields one.
     */
    private String attachPics;
    /**
     * A UI selection flag stored on the data object; it is separate from
     * MessageStatusBean.checked.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
