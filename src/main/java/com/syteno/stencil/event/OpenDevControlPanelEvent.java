/*
 * Subscriber contract receiving the DevControlPanelEventModel posted by
 * EventSender.sendDevControlPanelOpenedEvent.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevControlPanelEventModel;

/**
 * 从外部入口打开设备面板
 */
public interface OpenDevControlPanelEvent {
    void onEventMainThread(DevControlPanelEventModel model);
}
