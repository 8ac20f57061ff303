/*
 * Immutable latitude and longitude pair: the constructor fixes both values and only getters expose
 * them.
 */
package com.tuya.smart.map.bean;

/**
 * 经纬度点
 */
public class TuyaLatLonPoint {
    private double latitude;
    private double longitude;

    public TuyaLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
