/*
 * Wraps a MessageBean with list-display state. edit and checked live here, separate from
 * MessageBean.choose, and no code links the two.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 列表中的一条消息：消息、显示类型、日与月、编辑与选中状态
 */
public class MessageStatusBean {
    private MessageBean data;
    /**
     * An int display type whose values are not defined in this class.
     */
    private int type;
    /**
     * Day and month are stored as ready-made strings; nothing here derives them from the message
     * time.
     */
    private String day;
    private String month;
    private boolean edit;
    private boolean checked;

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
