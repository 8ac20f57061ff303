/*
 * Immutable payload that EventSender.placeChoose posts to carry the chosen PlaceFacadeBean to
 * subscribers.
 */
package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.PlaceFacadeBean;

/**
 * 选定的城市
 */
public class PlaceChooseEventModel {
    private final PlaceFacadeBean bean;

    public PlaceChooseEventModel(PlaceFacadeBean bean) {
        this.bean = bean;
    }

    public PlaceFacadeBean getBean() {
        return bean;
    }
}
