/*
 * Mutable holder for one menu row: icon resource, title, position, accessibility text and a
 * red-dot flag. No setter checks its value.
 */
package com.tuya.smart.personal.mist.bean;

/**
 * "我的"页模板里的一个菜单项
 */
public class PersonItem {
    /**
     * Public, so it can be read or set without the accessors below; both ways touch this same
     * field.
     */
    public boolean isRedDot;
    private int imageResId;
    private String title;
    /**
     * Stored exactly as given; nothing here keeps it within the list's range.
     */
    private int position;
    private String contentDescription;

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRedDot() {
        return isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
