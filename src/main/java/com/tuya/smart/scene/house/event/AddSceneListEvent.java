/*
 * Callback that receives a TaskUpdateEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.TaskUpdateEvent;

public interface AddSceneListEvent {
    void onEvent(TaskUpdateEvent event);
}
