/*
 * Callback that receives a ConditionRefreshEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.ConditionRefreshEvent;

public interface SceneConditionRefreshEvent {
    void onEvent(ConditionRefreshEvent event);
}
