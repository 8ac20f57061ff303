/* Stand-in for the Tuya SDK's data point schema: code, type ("bool", "value", "enum") and its property JSON. */
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    private String code;
    private String schemaType;
    private String property;
    private String iconname;
    /** access mode: "rw", "ro" or "wr" (write-only, never reported) */
    private String mode = "rw";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    /** e.g. {"min":0,"max":100,"step":1,"unit":"%"} or {"range":["low","high"]} */
    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getIconname() {
        return iconname;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
