/*
 * Callback that receives a TaskListEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.TaskListEvent;

public interface AddSceneNoticeTaskEvent {
    void onEvent(TaskListEvent event);
}
