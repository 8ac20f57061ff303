/*
 * Callback that passes a city name together with an integer code.
 */
package com.tuya.smart.scene.base.view;

public interface IPlaceLocationView {
    void updateCityName(String cityName,int code);
}
