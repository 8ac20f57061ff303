/*
 * Holds a home scene item's icon resource id and title as plain fields, with no checks on either.
 */
package com.tuya.smart.scene.base.bean;

/**
 * 首页场景项：图标与名称
 */
public class HomeItemSceneUiBean {
    private int iconId;
    private String title;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
