/*
 * Connects a panel to one device's camera. It looks up the device record by id, picks the
 * peer-to-peer SDK provider from the device's skills, builds and initializes the camera through
 * the factory, and listens on the SDK event bus for removal and update notices. All of this
 * happens only when the record is found. Otherwise the camera stays null, isInitCamera returns
 * false and the accessors return null or false. onDestroy unregisters under the same non-null test
 * that guarded registration, so the two stay paired.
 */
package com.tuya.smart.camera.model;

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
import com.tuya.smart.statapi.StatService;

import java.util.Map;

import unnamed.AppContextHolder;

abstract public class BaseCameraModel extends BaseModel implements CameraNotifyEvent, IPanelModel {
    protected ITuyaSmartCamera mSyteNoCamera;
    protected DeviceBean mDeviceBean;
    protected CameraSdkProvider sdkProvider;
    protected StatService statService;


    public BaseCameraModel(Context context, String devId, SafeHandler mHandler) {
        super(context, mHandler);
        // The lookup can return null for an unknown id, and every later step depends on that
        // result.
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (mDeviceBean != null) {
            // Registration happens before the camera is built and is undone in onDestroy only
            // while mDeviceBean is non-null.
            TuyaSmartSdk.getEventBus().register(this);
            if (mDeviceBean == null) {
                CameraConstant.finishCamera();
            } else {
                Map<String, Object> skill = mDeviceBean.getSkills();
                // A device with no skills map, or an empty one, falls back to TUTK.
                if (skill == null || skill.size() == 0) {
                    sdkProvider = CameraSdkProvider.TUTK;
                } else {
                    Object p2pValue = skill.get("p2pType");
                    // A missing entry counts as 0, and the cast expects an Integer. For example,
                    // p2pType 2 selects TUYA, while 0 or 1 selects TUTK.
                    int p2pType = p2pValue == null ? 0 : (int) p2pValue;
                    if (p2pType == 2) {
                        sdkProvider = CameraSdkProvider.TUYA;
                    } else {
                        sdkProvider = CameraSdkProvider.TUTK;
                    }

                }

                mSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);
                // The camera is initialized with the same devId that was used for the lookup.
                mSyteNoCamera.init(devId);
                statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
            }
        }
    }

    /**
     * Re-reads the record by its current id so a DEVICE_UPDATE is reflected. If the store no
     * longer has the device, the field becomes null and the accessors then return null or false.
     */
    protected void updateDeviceBean() {
        if (mDeviceBean != null)
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    public boolean isInitCamera() {
        return mSyteNoCamera != null;
    }


    public String getDeviceName() {
        if (mDeviceBean != null)
            return mDeviceBean.getName();
        return null;
    }


    public String getProductId() {
        if (mDeviceBean != null)
            return mDeviceBean.getProductId();
        return null;
    }

    public boolean inOnline() {
        if (mDeviceBean != null)
            return mDeviceBean.getIsOnline();
        return false;
    }


    public CameraSdkProvider getSdkProvider() {
        return sdkProvider;
    }


    public String getDevId() {
        if (mDeviceBean != null)
            return mDeviceBean.getDevId();
        return null;
    }

    public String getUUID() {
        if (mDeviceBean != null)
            return mDeviceBean.getUuid();
        return null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // On removal the camera screen is closed. On update the record is refreshed first, and
        // message 2070 is then posted so the handler sees the new data.
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == model.getAction()) {
            CameraConstant.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == model.getAction()) {
            updateDeviceBean();
            mHandler.sendEmptyMessage(2070);
        }
    }

    @Override
    public void onDestroy() {
        if (mDeviceBean != null)
            TuyaSmartSdk.getEventBus().unregister(this);
    }


    public boolean isConnect() {
        // Assumes the camera was created, that is, isInitCamera returned true.
        return mSyteNoCamera.isConnecting();
    }
}
