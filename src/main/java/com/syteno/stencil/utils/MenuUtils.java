/*
 * Converts grouped IMenuBean configuration into one flat list of MenuBean items for the UI.
 * Nothing is filtered out, and empty input gives an empty list.
 */
package com.syteno.stencil.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * 菜单配置转为界面菜单项
 */
public class MenuUtils {

    /** 各组的项依次排开 */
    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeans(ArrayList<ArrayList<IMenuBean>> groups) {
        ArrayList<MenuBean> menus = new ArrayList<>();
        // Groups [a, b] and [c] give a, b, c, keeping group order and then item order.
        for (ArrayList<IMenuBean> group : groups) {
            for (IMenuBean item : group) {
                MenuBean menu = new MenuBean();
                menu.setTitle(item.getTitle());
                menu.setSubTitle(item.getSubTitle());
                menu.setTag(item.getTag());
                // The item's target becomes the MenuBean uri, and the source item itself is kept
                // as data so click handlers can reach it.
                menu.setUri(item.getTarget());
                menu.setSwitchMode(item.getSwitchMode());
                menu.setItemContentDesc(item.getItemContentDesc());
                menu.setData(item);
                menus.add(menu);
            }
        }
        return menus;
    }
}
