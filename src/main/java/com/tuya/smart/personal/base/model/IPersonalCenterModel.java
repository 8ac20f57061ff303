/*
 * Supplies the personal page's menus and the user's nickname and account; loadRedDots only starts
 * red-dot loading.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * "我的"页模型：菜单、用户昵称和账号、红点
 */
public interface IPersonalCenterModel {
    ArrayList<MenuBean> getMenus();

    String getUserNickName();

    String getUserAccount();

    void loadRedDots();
}
