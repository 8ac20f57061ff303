/*
 * Base for settings entries tied to one camera value. It keeps the camera and has subclasses
 * report the current value and a description.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/**
 * 读写摄像机一个 dp 的功能项
 */
public abstract class DpFunc implements ICameraFunc {
    protected ITuyaSmartCamera mISyteNoCamera;

    public DpFunc(ITuyaSmartCamera syteNoCamera) {
        mISyteNoCamera = syteNoCamera;
    }

    abstract Object getCurrentValue();

    abstract String getDescribe(Context context);
}
