/*
 * Receives the start and end times together whenever either one changes.
 */
package com.tuya.smart.uispecs.component.timepicker;

/**
 * 起止时间改变，时间为 "HH:mm"
 */
public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
