/*
 * Supplies the about page's menu entries as MenuBean items.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * 关于页模型
 */
public interface IAboutModel {
    ArrayList<MenuBean> getAboutMenus();
}
