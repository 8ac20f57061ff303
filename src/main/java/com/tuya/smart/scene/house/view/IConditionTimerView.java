/*
 * View contract for a timer condition: reports hour and minute, and switches between 12-hour and
 * 24-hour display.
 */
package com.tuya.smart.scene.house.view;

public interface IConditionTimerView {
    void updateTimeMode(TimeMode mode,boolean dotShow, String unit);

    int getHour();

    String setRepeatShowTime(String repeatShowTime);

    int getMinute();

    enum TimeMode {
        MODE_12, MODE_24
    }
}
