package com.tuya.smart.scene.house.view;

public interface IConditionTimerView {
    void updateTimeMode(TimeFormat mode,boolean dotShow, String unit);

    int getHour();

    String setRepeatShowTime(String repeatShowTime);

    int getMinute();

    enum TimeFormat {
        MODE_12, MODE_24
    }
}
