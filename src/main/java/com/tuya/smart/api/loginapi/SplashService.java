/*
 * Looked up through ServiceLocator by class name; SmartApplication registers SplashServiceImpl for
 * it.
 */
package com.tuya.smart.api.loginapi;

/**
 * 启动页服务：体验模式是否过期
 */
public interface SplashService {
    boolean isExpire();
}
