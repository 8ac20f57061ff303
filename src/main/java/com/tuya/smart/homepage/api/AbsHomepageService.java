/*
 * Contract for other modules to tell the home page that a family was created or room assignments
 * changed.
 */
package com.tuya.smart.homepage.api;

/**
 * 首页服务
 */
public abstract class AbsHomepageService {
    public abstract void onCreateFamilySuccess();

    public abstract void onRoomRelationChanged();
}
