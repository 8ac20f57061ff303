/*
 * Describes a city entry: a numeric city id, city and province names, an address and a selection
 * flag. All are plain mutable fields that stay null, 0 or false until set.
 */
package com.syteno.stencil.bean;

/**
 * 城市（天气条件、生效时段的地点）
 */
public class PlaceFacadeBean {
    private long cityId;
    private String city;
    private String province;
    private String address;
    private boolean choose;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
