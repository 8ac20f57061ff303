/*
 * Backs the settings page: the language is an index into getLanguages, push state is loaded and
 * set, and cache directories are listed.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * 设置页模型：开关、缓存、语言
 */
public interface ISettingModel {
    void loadPushStatus();

    String[] getLanguages();

    int getLanguageIndex();

    void setLanguageIndex(int index);

    void setPushEnabled(boolean enabled);

    List<MenuBean> getMenuList();

    List<String> getCacheDirs();

    void onDestroy();
}
