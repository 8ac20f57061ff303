/*
 * Event describing a family's new location: latitude and longitude, time zone, and province, city
 * and district names, each filled through its own setter. Unset coordinates stay 0 and unset names
 * stay null.
 */
package unnamed;

/**
 * 家庭位置变化
 */
public class FamilyLocationEvent {
    private double latitude;
    private double longitude;
    private String timeZone;
    private String provinceName;
    private String cityName;
    private String districtName;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
