/*
 * Data for one control-panel button; ControlBoardAdapter turns each bean into a button.
 */
package com.tuya.smart.camera.bean;

/**
 * 控制面板按钮的显示数据
 */
public class ControlFuncBean {
    /**
     * In ControlBoardAdapter, UN_ENABLE disables the button and SELECT marks it selected.
     */
    public enum STATUS {
        SELECT, UN_SELECT, UN_ENABLE
    }

    /**
     * This value, not the name, is passed to OnPanelListener on a tap.
     */
    private String id;
    private String name;
    /**
     * Drawable resource id drawn above the button text.
     */
    private int funcRes;
    private STATUS status = STATUS.UN_SELECT;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
