/* Stand-in for the Tuya home SDK's city of a weather condition or effective period. */
package com.tuya.smart.home.sdk.bean.scene;

public class PlaceFacadeBean {
    private long cityId;
    private String city;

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
}
