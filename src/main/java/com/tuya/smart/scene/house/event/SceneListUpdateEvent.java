/*
 * Callback that receives a SceneRuleEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneRuleEvent;

public interface SceneListUpdateEvent {
   void onEvent(SceneRuleEvent event);
}
