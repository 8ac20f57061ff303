/*
 * Shared base for camera panel models. The constructor looks up the device bean by id, registers
 * with the SDK event bus, picks the P2P SDK provider from the device's skills, then creates and
 * initialises the camera. Device events arriving on the main thread refresh the bean or are
 * forwarded to the handler as numbered messages. Subclasses use mSyteNoCamera, mDeviceBean and
 * isFont. onResume and onPause toggle isFont, and onDestroy unregisters and clears the bean.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.factory.base.model.IPanelModel;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.Map;

public abstract class BaseCameraModel extends BaseModel implements CameraNotifyEvent,IPanelModel {

    protected ITuyaSmartCamera mSyteNoCamera;
    protected DeviceBean mDeviceBean;
    protected CameraSdkProvider sdkProvider;
    /**
     * False until onResume is first called; subclasses skip network requests and playback while it
     * is false.
     */
    protected boolean isFont;

    public BaseCameraModel(Context context,String devId,SafeHandler handler ) {
        super(context, handler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // For an unknown device id, finishCamera is called and construction stops before
        // registration, so mSyteNoCamera and sdkProvider stay null and isInitCamera reports false.
        if (null == mDeviceBean) {
            CameraConstant.finishCamera();
            return;
        }
        //注册事件
        TuyaSmartSdk.getEventBus().register(this);

        Map<String,Object> tempSkills = mDeviceBean.getSkills();
        // A missing or empty skills map falls back to TUTK.
        if (tempSkills == null || tempSkills.size() == 0 ) {
            sdkProvider = CameraSdkProvider.TUTK;
        } else {
            Object p2pType = tempSkills.get("p2pType");
            // A missing or non-Number p2pType counts as 0, and only 2 selects TUYA: p2pType 2
            // gives TUYA, while 1 or the string "2" gives TUTK.
            int type = p2pType instanceof Number ? ((Number) p2pType).intValue() : 0;
            if (type == 2) {
                sdkProvider = CameraSdkProvider.TUYA;
            } else {
                sdkProvider = CameraSdkProvider.TUTK;
            }
        }
        mSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);
        // The camera must be initialised with the device id before subclasses call createDevice or
        // playback on it.
        mSyteNoCamera.init(devId);
    }


    /**
     * Re-reads the bean from the SDK data cache by the current id; once onDestroy has nulled the
     * bean this does nothing.
     */
    protected  void reset(){
        if (null != mDeviceBean) {
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }


    @Override
    public boolean isInitCamera() {
        return mSyteNoCamera != null;
    }

    @Override
    public String getDeviceName() {
        if (null != mDeviceBean) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (null != mDeviceBean) {
            return  mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public boolean inOnline() {
        if (null != mDeviceBean) {
            return mDeviceBean.getIsOnline();
        }
        return false;
    }

    @Override
    public CameraSdkProvider getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public String getDevId() {
        if (null != mDeviceBean) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (null != mDeviceBean) {
            return mDeviceBean.getUuid();
        }
        return null;
    }



    /**
     * Removal finishes the camera, update refreshes the bean, and network or device status changes
     * forward their payload to the handler as 2095 and 2097.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {

        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == model.getAction()) {
            CameraConstant.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == model.getAction()) {
            // The refresh happens before 2070 is posted, so a handler reading the getters sees the
            // updated bean.
            reset();
            mHandler.sendEmptyMessage(2070);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == model.getAction()) {
            mHandler.sendMessage(MessageUtil.getMessage(2095, model.getObj()));
        } else if(CameraNotifyModel.ACTION.DEVICE_STATUS == model.getAction()) {
            mHandler.sendMessage(MessageUtil.getMessage(2097, model.getObj()));
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the bean makes the name, id, product, uuid and share getters return null or
        // false from here on.
        TuyaSmartSdk.getEventBus().unregister(this);
        mDeviceBean = null;
    }

    @Override
    public boolean isConnect() {
        // Requires a camera, that is, a device found at construction.
        return mSyteNoCamera.isConnecting();
    }

    public boolean isShare() {
        if(null == mDeviceBean)
            return false;
        return mDeviceBean.getIsShare();
    }



    @Override
    public void onPause(){
        isFont = false;
    }

    @Override
    public void onResume(){
        isFont = true;
    }



}
