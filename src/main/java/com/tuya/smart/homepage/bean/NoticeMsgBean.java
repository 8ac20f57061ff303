/*
 * Plain holder for a notice's id, title, body text and button label, with getters and setters
 * only.
 */
package com.tuya.smart.homepage.bean;

/**
 * 服务端公告
 */
public class NoticeMsgBean {
    private long id;
    private String title;
    private String content;
    private String buttonText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
