/*
 * Mutable holder for one map point's country, city, address and coordinates;
 * IMapModel.getLocationInfo returns this type.
 */
package com.tuya.smart.map.bean;

/**
 * 地图中心点的位置：国家、城市、地址和经纬度
 */
public class LocationInfo {
    private String country;
    private String city;
    private String address;
    /**
     * Latitude and longitude are plain doubles with no range check. An unset pair reads as 0.0,
     * 0.0 rather than null.
     */
    private double lat;
    private double lng;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
