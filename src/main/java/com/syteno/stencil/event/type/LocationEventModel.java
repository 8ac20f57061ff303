/*
 * Immutable wrapper that carries one LocationBean as an event payload; it holds the bean reference
 * as given.
 */
package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.location.LocationBean;

/**
 * 定位结果
 */
public class LocationEventModel {
    private final LocationBean location;

    public LocationEventModel(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
