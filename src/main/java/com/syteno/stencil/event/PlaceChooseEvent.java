/*
 * Subscriber contract receiving the PlaceChooseEventModel that EventSender.placeChoose posts.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PlaceChooseEventModel;

/**
 * 选定了城市
 */
public interface PlaceChooseEvent {
    void onEvent(PlaceChooseEventModel model);
}
