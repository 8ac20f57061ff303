/*
 * Holds one data point's extension entry from a device's schemaExt. It is matched to the data
 * point by int id, and inputType is a free-form string.
 */
package com.syteno.stencil.bean;

/**
 * 设备 schemaExt 中一个 dp 的扩展: 显示方式(inputType, 如 percent)
 */
public class SchemaExt {
    private int id;
    private String inputType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
