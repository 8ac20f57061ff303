/*
 * Holds one settable device data point, as a Serializable: its ids, name and type, the chosen key,
 * parallel lists of allowed keys and their display texts, and an optional value schema with a
 * unit. A choice's text is found by locating the key in rangeKeys and reading rangeValues at the
 * same index. When the key is not there, the key itself is shown, so both lists must be set in
 * matching order.
 */
package com.syteno.stencil.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.util.List;

/**
 * 一个可设置的功能（数据点）及当前选择
 */
public class ActionBeanWrapper implements java.io.Serializable {
    private long id;
    private String name;
    private String dpId;
    private String type;
    private Object chooseKey;
    private String chooseRangeValue;
    private List<Object> rangeKeys;
    private List<String> rangeValues;
    private ValueSchemaBean valueSceheamData;
    private String valueUnit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getChooseKey() {
        return chooseKey;
    }

    /** the chosen value; its text follows: the range value of that key, else the value itself */
    public void setChooseKey(Object chooseKey) {
        this.chooseKey = chooseKey;
        // Example with rangeKeys [1, 2] and rangeValues ["Low", "High"]: setChooseKey(2) finds
        // index 1 and stores "High", setChooseKey(5) finds -1 and stores "5", and null clears the
        // text.
        int index = rangeKeys == null ? -1 : rangeKeys.indexOf(chooseKey);
        chooseRangeValue = chooseKey == null ? null
                : index >= 0 && rangeValues != null && index < rangeValues.size() ? String.valueOf(rangeValues.get(index)) : String.valueOf(chooseKey);
    }

    /** 所选值的显示文字：所选 key 对应的取值，数值即其本身 */
    public String getChooseRangeValue() {
        // With no key, this falls back to text set directly through setChooseRangeValue, or ""
        // when there is none.
        if (chooseKey == null) {
            return chooseRangeValue == null ? "" : chooseRangeValue;
        }
        // The text is worked out again on each call instead of read from chooseRangeValue, so it
        // follows later changes to either list.
        int index = rangeKeys == null ? -1 : rangeKeys.indexOf(chooseKey);
        return index >= 0 && index < rangeValues.size() ? rangeValues.get(index) : String.valueOf(chooseKey);
    }

    public void setChooseRangeValue(String chooseRangeValue) {
        this.chooseRangeValue = chooseRangeValue;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    /** 各取值的显示文字 */
    public void setRangeValues(List<?> rangeValues) {
        // Each value is stored as its String form in a new list, so the caller's list is not kept.
        // A null argument throws NullPointerException in the loop.
        this.rangeValues = new java.util.ArrayList<>();
        for (Object value : rangeValues) {
            this.rangeValues.add(String.valueOf(value));
        }
    }

    public ValueSchemaBean getValueSceheamData() {
        return valueSceheamData;
    }

    public void setValueSceheamData(ValueSchemaBean valueSceheamData) {
        this.valueSceheamData = valueSceheamData;
    }

    /** 数值的单位（取自数值范围），无则为空 */
    public String getValueUnit() {
        // A unit set through setValueUnit takes precedence over the schema's unit.
        if (valueUnit == null) {
            return valueSceheamData == null || valueSceheamData.getUnit() == null ? "" : valueSceheamData.getUnit();
        }
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }
}
