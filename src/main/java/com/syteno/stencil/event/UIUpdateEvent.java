/*
 * Subscriber contract receiving UIUpdateEventModel requests, such as the one from
 * EventSender.sendUIUpdateRequest.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.UIUpdateEventModel;

/**
 * 界面需要刷新
 */
public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel model);
}
