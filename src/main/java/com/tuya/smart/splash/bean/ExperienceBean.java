/*
 * Plain bean with two flags: whether the account is in experience mode and whether that has
 * expired; both are false until set.
 */
package com.tuya.smart.splash.bean;

/**
 * 体验模式：是否体验，是否过期
 */
public class ExperienceBean {
    private boolean isExperience;
    private boolean isExpire;

    public boolean isExperience() {
        return isExperience;
    }

    public void setIsExperience(boolean isExperience) {
        this.isExperience = isExperience;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setIsExpire(boolean isExpire) {
        this.isExpire = isExpire;
    }
}
