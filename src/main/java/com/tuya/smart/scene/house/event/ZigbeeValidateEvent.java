/*
 * Callback that receives a HomeSceneEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.HomeSceneEvent;

public interface ZigbeeValidateEvent {
    void onEvent(HomeSceneEvent event);
}
