/*
 * Immutable: the constructor sets all four fields and there are only getters, so a change of
 * unread state needs a new instance.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 消息分类：标题、类型（1 告警、2 家庭、3 通知）、是否有未读
 */
public class MessageContainerBean {
    private String title;
    private int type;
    private boolean hasNew;
    /**
     * A fourth string passed to the constructor along with the title; it is stored and returned
     * unchanged.
     */
    private String contentDesc;

    public MessageContainerBean(String title, int type, boolean hasNew, String contentDesc) {
        this.title = title;
        this.type = type;
        this.hasNew = hasNew;
        this.contentDesc = contentDesc;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public String getContentDesc() {
        return contentDesc;
    }
}
