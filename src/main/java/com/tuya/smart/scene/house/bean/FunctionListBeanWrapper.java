/*
 * Mutable description of one device function offered as a scene action: a type code, a dp code,
 * whether it can be edited, a default value of any type and a value type string. The value schema
 * is not stored here; its accessors forward to the inherited valueSceheamData ones, so both names
 * share one value.
 */
package com.tuya.smart.scene.house.bean;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

/**
 * 设备功能项（动作）
 */
public class FunctionListBeanWrapper extends ActionBeanWrapper {
    private int functionType;
    private String dpCode;
    private boolean editable;
    /**
     * Typed as Object, so readers cast it according to valueType.
     */
    private Object defaultValue;
    private String valueType;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public boolean getEditable() {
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

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /** 即数值范围 valueSceheamData */
    public ValueSchemaBean getValueSchemaBean() {
        return getValueSceheamData();
    }

    public void setValueSchemaBean(ValueSchemaBean valueSchemaBean) {
        // Writes the inherited field, so getValueSceheamData returns the same schema.
        setValueSceheamData(valueSchemaBean);
    }
}
