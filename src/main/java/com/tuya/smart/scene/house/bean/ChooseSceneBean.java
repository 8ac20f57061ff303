/*
 * Pairs a SmartSceneBean with a selection flag; both are public fields that callers may set
 * directly or through the accessors, and the flag starts false.
 */
package com.tuya.smart.scene.house.bean;

public class ChooseSceneBean {
    public boolean isCheck;
    public SmartSceneBean sceneBean;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }
}
