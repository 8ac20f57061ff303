/*
 * Mutable holder with getters and setters; its type field holds one of the three MediaType
 * constants.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 消息的一个附件：图片或视频（视频的首帧图）
 */
public class MessageMediaBean {
    /**
     * Address of the media itself, kept separate from the preview frame.
     */
    private String contentUrl;
    /**
     * Filled for VIDEO entries, as the class comment states; nothing here forces it to be set for
     * that type.
     */
    private String frameUrl;
    private MediaType type;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }
}
