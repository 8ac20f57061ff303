/*
 * Immutable payload; EventSender.sendUIUpdateRequest fills its type with UI_UPDATE_SCENE.
 */
package com.syteno.stencil.event.type;

/**
 * 界面刷新请求，type 为请求方的代码
 */
public class UIUpdateEventModel {
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getTpye() {
        return type;
    }
}
