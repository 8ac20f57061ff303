/*
 * View contract that displays a delay given as hours and minutes.
 */
package com.tuya.smart.scene.house.view;

public interface IDelayView {
    void showTime(int hour,int minute);
}
