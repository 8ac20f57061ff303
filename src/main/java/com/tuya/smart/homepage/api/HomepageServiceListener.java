/*
 * Receiver for the two home-page events that HomepageServiceImpl forwards.
 */
package com.tuya.smart.homepage.api;

/**
 * 其它模块通知首页：家庭创建成功、房间关系变化
 */
public interface HomepageServiceListener {
    void onCreateFamilySuccess();

    void onRoomRelationChanged();
}
