/*
 * Callback that receives an EffectivePeriodEvent through its single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.EffectivePeriodEvent;

public interface UpdateEffectivePeriodEvent {
    void onEvent(EffectivePeriodEvent event);
}
