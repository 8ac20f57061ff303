/*
 * Plain holder for device, app and locale properties describing the client. It is built either
 * empty and filled through setters, or all at once through the full constructor. Data tags an
 * instance with TYPE_HEADER, so it can be stored alongside event and log records. Every field is a
 * String, including pixels, dpi and the version code, and none is checked or given a default, so
 * unset fields stay null.
 */
package com.tuya.smart.stat.bean;

public class FileHeader {

    /**
     * Fields are private and reached here only through the getters and setters below.
     */
    private String deviceId;
    private String clientId;
    private String platform;
    private String os;
    private String osSystem;
    private String lang;
    private String pixels;
    private String dpi;
    private String appVersion;
    private String appVersionCode;
    private String sdkVersion;
    private String timeZoneId;
    private String ttid;
    private String ip;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsSystem() {
        return osSystem;
    }

    public void setOsSystem(String osSystem) {
        this.osSystem = osSystem;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPixels() {
        return pixels;
    }

    public void setPixels(String pixels) {
        this.pixels = pixels;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Leaves every field null, for filling one at a time through the setters.
     */
    public FileHeader() {
    }

    /**
     * Takes all fourteen values positionally and all as Strings, so swapped arguments still
     * compile; keep the parameter order in step with the assignments.
     */
    public FileHeader(String deviceId, String clientId, String platform, String os, String osSystem, String lang, String pixels, String dpi, String appVersion, String appVersionCode, String sdkVersion, String timeZoneId, String ttid, String ip) {
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.platform = platform;
        this.os = os;
        this.osSystem = osSystem;
        this.lang = lang;
        this.pixels = pixels;
        this.dpi = dpi;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.sdkVersion = sdkVersion;
        this.timeZoneId = timeZoneId;
        this.ttid = ttid;
        this.ip = ip;
    }
}
