/*
 * Subscriber contract with one method receiving a MainSceneViewUpdateModel type code.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MainSceneViewUpdateModel;

/**
 * 首页场景条更新
 */
public interface MainSceneViewUpdateEvent {
    void onEvent(MainSceneViewUpdateModel model);
}
