/*
 * Subscriber contract with one method receiving a LocationEventModel position.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.LocationEventModel;

/**
 * 定位更新
 */
public interface LocationUpdateEvent {
    void onEvent(LocationEventModel model);
}
