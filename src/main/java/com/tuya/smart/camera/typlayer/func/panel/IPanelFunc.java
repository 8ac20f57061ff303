/*
 * One control-board button: a bean to draw it, an id, a settable status, and a tap handler that
 * posts to a Handler.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.bean.ControlFuncBean;

/**
 * 控制面板上的一个功能按钮
 */
public interface IPanelFunc {
    ControlFuncBean getControlBean();

    String getID();

    void setStatus(ControlFuncBean.STATUS status);

    void onOperate(String operatePk, Handler handler);
}
