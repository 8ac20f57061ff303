/*
 * Pairs a scene task with the display data for its device, plus a long tempId that is 0 until set
 * and only stored here. Every field is replaced through its setter, and the objects are stored as
 * given.
 */
package com.syteno.stencil.bean;

import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * 设备任务及其显示信息
 */
public class SceneDeviceTaskWapperBean {
    private SceneDeviceTaskBean deviceTaskBean;
    private SceneTask task;
    private long tempId;

    public SceneDeviceTaskBean getDeviceTaskBean() {
        return deviceTaskBean;
    }

    public void setDeviceTaskBean(SceneDeviceTaskBean deviceTaskBean) {
        this.deviceTaskBean = deviceTaskBean;
    }

    public SceneTask getTask() {
        return task;
    }

    public void setTask(SceneTask task) {
        this.task = task;
    }

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }
}
