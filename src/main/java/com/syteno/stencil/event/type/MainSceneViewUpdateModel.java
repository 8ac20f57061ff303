/*
 * Immutable payload with an integer update type; SCENE_VIEW_UPDATE is the only type code defined
 * here.
 */
package com.syteno.stencil.event.type;

/**
 * 首页场景条更新类型
 */
public class MainSceneViewUpdateModel {
    public static final int SCENE_VIEW_UPDATE = 1;
    private final int type;

    public MainSceneViewUpdateModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
