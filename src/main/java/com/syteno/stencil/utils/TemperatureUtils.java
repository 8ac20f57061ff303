/*
 * Reads the per-user temp_unit setting and turns it into a unit sign; only the value 2 means
 * Fahrenheit, so an unset key, which reads as 0, gives °C.
 */
package com.syteno.stencil.utils;

/**
 * 用户选择的温度单位：1 摄氏度，2 华氏度
 */
public class TemperatureUtils {
    private static final String KEY_TEMP_UNIT = "temp_unit";

    public static boolean isFahrenheit() {
        return PreferencesUtil.getInt(KEY_TEMP_UNIT) == 2;
    }

    public static String getTempUnitSign() {
        return isFahrenheit() ? "°F" : "°C";
    }

    /** 温度单位的文字 */
    public static String getTempUnit() {
        return getTempUnitSign();
    }
}
