/* Stand-in for the Tuya home SDK's data point of a device function: its type, value schema and the values a task may set. */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.util.List;

/**
 * Bean of one data point of a device function; tasks and valueSceheamData start null and are
 * returned as stored.
 */
public class FunctionDataPoint {
    private String dpId;
    private String dpCode;
    private String type;
    private String valueType;
    private boolean editable;
    private Object defaultValue;
    private java.util.HashMap<Object, Object> tasks;
    private ValueSchemaBean valueSceheamData;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public java.util.HashMap<Object, Object> getTasks() {
        return tasks;
    }

    public void setTasks(java.util.HashMap<Object, Object> tasks) {
        this.tasks = tasks;
    }

    public ValueSchemaBean getValueSceheamData() {
        return valueSceheamData;
    }

    public void setValueSceheamData(ValueSchemaBean valueSceheamData) {
        this.valueSceheamData = valueSceheamData;
    }
}
