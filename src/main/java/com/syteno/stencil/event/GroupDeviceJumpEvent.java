/*
 * Subscriber contract with one method receiving a GroupDeviceJumpEventModel group id.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.GroupDeviceJumpEventModel;

/**
 * 跳转到群组面板
 */
public interface GroupDeviceJumpEvent {
    void onEvent(GroupDeviceJumpEventModel model);
}
