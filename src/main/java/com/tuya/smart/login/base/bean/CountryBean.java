/*
 * Holds one immutable country entry: a display name, a dialing code and a region code that
 * CountryUtils compares with the device locale's country.
 */
package com.tuya.smart.login.base.bean;

/**
 * 国家：名称、电话区号、地区码
 */
public class CountryBean {
    private final String countryName;
    private final String countryCode;
    /**
     * Null for beans rebuilt from saved preferences, which store only name and code.
     */
    private final String region;

    public CountryBean(String countryName, String countryCode, String region) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.region = region;
    }

    public String getCountryName() {
        return countryName;
    }

    /** 电话区号，如 86 */
    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }
}
