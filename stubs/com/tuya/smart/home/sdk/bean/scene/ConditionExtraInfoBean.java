/* Stand-in for the Tuya home SDK's extra information of a condition (city, units, percent, delay). */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * Serializable holder of a condition's extra fields; percent and percent1 are untyped Objects.
 */
public class ConditionExtraInfoBean implements Serializable {
    private String cityName;
    private String tempUnit;
    private String delayTime;
    private Object percent;
    private Object percent1;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public Object getPercent() {
        return percent;
    }

    public void setPercent(Object percent) {
        this.percent = percent;
    }

    public Object getPercent1() {
        return percent1;
    }

    public void setPercent1(Object percent1) {
        this.percent1 = percent1;
    }
}
