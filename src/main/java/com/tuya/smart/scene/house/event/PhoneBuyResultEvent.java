/*
 * Callback that receives a SceneEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneEvent;

public interface PhoneBuyResultEvent {
    void onEvent(SceneEvent event);
}
