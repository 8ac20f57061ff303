/*
 * Holds only the id of the scene this menu item stands for.
 */
package com.tuya.smart.scene.base.bean;

/**
 * 场景菜单项：对应一个场景
 */
public class SceneMenuBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
