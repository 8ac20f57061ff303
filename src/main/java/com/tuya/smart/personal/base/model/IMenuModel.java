package com.tuya.smart.personal.base.model;

/**
 * 菜单页的模型
 */
public interface IMenuModel {
}
