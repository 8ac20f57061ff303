/*
 * Base for the panel buttons. It holds the camera and builds each func's ControlFuncBean from the
 * icon and name resource ids that subclasses supply. The bean is built once, then cached and
 * reused.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

import unnamed.AppContextHolder;

public abstract class BasePanelFunc implements IPanelFunc {
    protected ITuyaSmartCamera mTuyaCamera;
    protected ControlFuncBean mControlFuncBean;
    public BasePanelFunc(ITuyaSmartCamera tuyaCamera) {
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public ControlFuncBean getControlBean() {
        // Built on first call only; later calls return the same object, so subclasses such as
        // RecordFunc change it in place.
        if (mControlFuncBean == null){
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // The name is set only for a positive resource id, so a subclass that returns 0 leaves
            // the bean's name unset.
            if (getNameResId() > 0)
                mControlFuncBean.setName(AppContextHolder.getAppContext()
                        .getString(getNameResId()));
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    @Override
    public String getID() {
        // The ID is the icon resource id written in decimal, so funcs sharing an icon share an ID,
        // and onFuncClick matches clicks by this suffix.
        return String.valueOf(getIconResId());
    }

    protected abstract int getIconResId();

    protected abstract int getNameResId();


}
