/*
 * Plain holder for an expiry value, a remaining count and a package status, each zero until set,
 * plus two string keys defined alongside them.
 */
package com.tuya.smart.scene.house.bean;

public class MobileTimesCountBean {

    /**
     * Key strings exposed as constants; nothing in this class reads them.
     */
    public static final String TELALARM_INFO = "telAlarm_info";
    public static final String TELALARM_WITHOUTSERVICE = "telAlarm_withoutService";

    private long expireDate;
    private int remainingTimes;
    private int packageStatus;

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }
}
