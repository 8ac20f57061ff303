/*
 * Callback that receives a SceneTabChangeEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneTabChangeEvent;

public interface SceneDataEvent {
    void onEvent(SceneTabChangeEvent event);
}
