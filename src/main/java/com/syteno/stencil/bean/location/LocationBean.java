/*
 * Holds a position fix. Latitude and longitude have setters and default to 0.0. The country code,
 * name, phone code and language have only getters here, so they stay null unless filled some other
 * way.
 */
package com.syteno.stencil.bean.location;

/**
 * 定位结果
 */
public class LocationBean {
    /** 所在国家（代码、名称、电话区号）与当时的语言；定位只给经纬度时为空 */
    private String countryCode;
    private String countryName;
    private String phoneCode;
    private String lang;

    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getLang() {
        return lang;
    }
}
