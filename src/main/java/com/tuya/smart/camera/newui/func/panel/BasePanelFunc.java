/*
 * Base for camera panel functions. It keeps the camera passed in at construction and builds one
 * ControlFuncBean for the panel. The bean's id is the icon resource id as text, its name is the
 * string for the name resource, and its icon is the icon resource. Subclasses supply the two
 * resource ids.
 */
package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.func.panel.IPanelFunc;

import unnamed.AppContextHolder;

/**
 * 处理TuyaCamera的通用数据，其他的在子类实现
 */

public abstract class BasePanelFunc implements IPanelFunc {
    protected ITuyaSmartCamera mTuyaCamera;
    protected ControlFuncBean mControlFuncBean;

    public BasePanelFunc(ITuyaSmartCamera cameraP2P) {
        this.mTuyaCamera = cameraP2P;
    }
    @Override
    public ControlFuncBean getControlBean() {
        // The bean is built on the first call and cached, so later calls return the same object
        // even if a subclass would now report other resource ids.
        if (null == mControlFuncBean) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A name id of zero or less leaves the name unset and skips the string lookup.
            if (getNameResId() > 0) {
                mControlFuncBean.setName(AppContextHolder.getContext().getString(getNameResId()));
            }
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    @Override
    public String getID() {
        return String.valueOf(getIconResId());
    }

    protected  abstract  int getIconResId();

    protected abstract int getNameResId();
}
