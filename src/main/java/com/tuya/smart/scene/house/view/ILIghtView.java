/*
 * View contract for a light action: it reports brightness, temperature and HSV colour, and shows
 * each within given minimum and maximum bounds.
 */
package com.tuya.smart.scene.house.view;

public interface ILIghtView {
    void setTitleString(String titleString);

    int getBrightness();

    float[] getPointHSV();

    int getTemp();

    int[] getValueHSV();

    void showColor(float[] colorHSV, int[] HSVMin, int[] HSVMax);

    void showTemp(int temp, int mTempMin, int mTempMax);

    void showBrightness(int number, int brightnessMin, int brightnessMax);
}
