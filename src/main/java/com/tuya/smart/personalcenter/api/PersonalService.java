package com.tuya.smart.personalcenter.api;

/**
 * 个人中心对其他模块提供的服务
 */
public abstract class PersonalService {
    /** Amazon Echo 连接说明页的地址 */
    public abstract String getEchoUrl(String title);
}
