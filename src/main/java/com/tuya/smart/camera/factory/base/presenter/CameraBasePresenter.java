/*
 * Presenter base that passes the context to BasePresenter and makes each subclass supply the
 * device name, device id and product id.
 */
package com.tuya.smart.camera.factory.base.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * 摄像机页面 presenter 基类
 */
public abstract class CameraBasePresenter extends BasePresenter {

    public CameraBasePresenter(Context context) {
        super(context);
    }

    public abstract String getDeviceName();

    public abstract String getDevId();

    public abstract String getProductId();
}
