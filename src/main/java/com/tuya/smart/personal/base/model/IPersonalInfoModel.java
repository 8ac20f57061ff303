package com.tuya.smart.personal.base.model;

/**
 * 个人信息页的模型
 */
public interface IPersonalInfoModel {
}
