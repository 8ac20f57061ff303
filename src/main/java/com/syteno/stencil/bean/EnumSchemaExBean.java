/*
 * Holds the allowed values of an enum data point as strings, in list order.
 */
package com.syteno.stencil.bean;

import java.util.List;

/**
 * enum dp 的 property: 可选值
 */
public class EnumSchemaExBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
