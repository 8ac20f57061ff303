/*
 * Drives the personal page header and menu through IView. It shows the user name, nickname and
 * avatar, rebuilds the list from menus, and shows loading with or without a message resource.
 */
package com.tuya.smart.personal.base.view;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.view.IView;

import java.util.ArrayList;

/**
 * "我的"页：头部的用户信息和菜单列表
 */
public interface IPersonalCenterView extends IView {
    void setUserName(String userName);

    void setNickName(String nickName);

    void updateHeadPic();

    void updateViewWithAdapter(ArrayList<MenuBean> menuList);

    void showLoading();

    void showLoading(int msgRes);

    void hideLoading();

    void finishActivity();
}
