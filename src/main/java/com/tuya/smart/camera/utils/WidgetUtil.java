/*
 * Builds the night-vision option menu, pairing each numeric mode value with its localized label
 * from the app context.
 */
package com.tuya.smart.camera.utils;

import com.syteno.stencil.bean.PanelMenuBean;
import com.tuya.smart.camera.R;

import java.util.ArrayList;

import unnamed.AppContextHolder;

/**
 * 摄像机页面的选项菜单
 */
public class WidgetUtil {
    /** 夜视模式：0 自动，2 关，4 开 */
    public static ArrayList<PanelMenuBean> getCameraSetNightModeMenu() {
        // A new list is built on every call, so callers can change it freely. Items stay in the
        // order auto, off, on.
        ArrayList<PanelMenuBean> menu = new ArrayList<>();
        menu.add(new PanelMenuBean(0, AppContextHolder.getContext().getString(R.string.ipc_basic_night_vision_auto)));
        menu.add(new PanelMenuBean(2, AppContextHolder.getContext().getString(R.string.close)));
        menu.add(new PanelMenuBean(4, AppContextHolder.getContext().getString(R.string.open)));
        return menu;
    }
}
