/*
 * Shares the action and extra names that tie the grid cells' fill-in intents to the widget
 * provider's onReceive.
 */
package com.tuya.smart.luncherwidget.utils;

public class Constant {
    /** 点击网格中的一项 */
    public static final String WIDGET_ACTION_GRID_CLICK = "com.tuya.smart.widget.action.GRID_CLICK";
    /** 点击小部件空白处, 打开应用 */
    public static final String WIDGET_ACTION_START_APP = "com.tuya.smart.widget.action.START_APP";
    /** 网格项的设备或群组 id */
    public static final String EXTRA_ITEM_ID = "widget_item_id";
    /** 网格项当前开关状态 */
    public static final String EXTRA_ITEM_SWITCH = "widget_item_switch";
}
