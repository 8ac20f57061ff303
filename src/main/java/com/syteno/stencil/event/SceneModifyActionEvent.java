/*
 * Subscriber contract receiving the model that EventSender.modifySceneTaskAction posts.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.SceneModifyActionEventModel;

/**
 * 场景条件值被修改
 */
public interface SceneModifyActionEvent {
    void onEvent(SceneModifyActionEventModel model);
}
