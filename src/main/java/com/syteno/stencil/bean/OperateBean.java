/*
 * Holds one selectable option: a key of any type, its display title, a chosen flag and an int
 * location mode, which is only stored here.
 */
package com.syteno.stencil.bean;

/**
 * 可选的一项：键、标题、是否选中
 */
public class OperateBean {
    /**
     * The key is typed Object, so compare keys with equals.
     */
    private Object key;
    private String title;
    private boolean choose;
    private int locationMode;

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }
}
