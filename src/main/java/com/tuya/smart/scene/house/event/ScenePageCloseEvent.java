/*
 * Callback that receives a ConditionPageCloseEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.ConditionPageCloseEvent;

public interface ScenePageCloseEvent {
    void onEvent(ConditionPageCloseEvent event);
}
