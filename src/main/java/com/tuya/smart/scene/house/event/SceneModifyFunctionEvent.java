/*
 * Callback that receives a DpChangeEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.DpChangeEvent;

public interface SceneModifyFunctionEvent {
    void onEvent(DpChangeEvent event);
}
