/*
 * Flattened row model for a list that mixes group headers and type rows, so a single list can
 * carry both kinds. It carries the same hdType and hdId fields as FeedbackBean, plus layout
 * fields; every field is set through plain setters.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 反馈类型列表的一行：type 0 组头、1 类型；place 2 为组里最后一项
 */
public class FeedbackTypeViewBean {
    /**
     * Only 0 and 1 have stated meanings; nothing here rejects other values.
     */
    private int type;
    private String title;
    /**
     * Only the value 2 has a stated meaning; other values pass through unchecked.
     */
    private int place;
    private int hdType;
    private String hdId;
    /**
     * Free text stored next to the title; it is independent of the other fields.
     */
    private String contentDescription;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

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

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
