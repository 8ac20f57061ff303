/*
 * Carries one widget tap as an immutable pair: target id and the switch state shown when it was
 * tapped.
 */
package com.tuya.smart.luncherwidget.bean;

/**
 * 小部件点击: 要切换开关的设备或群组 id, 及点击时的开关状态
 */
public class ShortcutCommandBean {
    private final String id;
    private final boolean openSwitch;

    public ShortcutCommandBean(String id, boolean openSwitch) {
        this.id = id;
        this.openSwitch = openSwitch;
    }

    public String getId() {
        return id;
    }

    public boolean getOpenSwitch() {
        return openSwitch;
    }
}
