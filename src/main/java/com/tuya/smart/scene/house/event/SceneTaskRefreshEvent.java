/*
 * Callback that receives a TaskConditionEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.TaskConditionEvent;

public interface SceneTaskRefreshEvent {
    void onEvent(TaskConditionEvent event);
}
