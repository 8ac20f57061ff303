/* Stand-in for the Tuya SDK's property of a "value" data point, read from SchemaBean.getProperty(). */
package com.tuya.smart.android.device.bean;

public class ValueSchemaBean implements java.io.Serializable {
    public int min;
    public int max;
    private int step;
    private String unit;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
