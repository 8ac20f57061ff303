/*
 * Callback that receives a CoverChangeEvent through its single onEventMainThread method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.CoverChangeEvent;

public interface UpdateEvent {
    public  void onEventMainThread(CoverChangeEvent event);
}
