/*
 * Constant event ids for the app install and app start events.
 */
package com.tuya.smart.stat.bean;

public final class EventId {

    // 新安装
    public static final String INSTALL = "40mTBLAujFV0yh61pShvg";
    // 启动
    public static final String START = "46v1bEhfVLjrv155l08bD";
}
