/* Stand-in for the camera SDK's factory: one camera object at a time, shared by the screens of that camera. */
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaSmartCameraFactory {
    private static TuyaSmartCamera camera;

    public static ITuyaSmartCamera generateSyteNoCamera(CameraSdkProvider provider, DeviceBean deviceBean) {
        if (camera == null || camera.provider != provider || !camera.devId.equals(deviceBean.getDevId())) {
            camera = new TuyaSmartCamera(provider, deviceBean.getDevId());
        }
        return camera;
    }

    public static void onDestroySyteNoCamera() {
        if (camera != null) {
            camera.disconnect();
            camera = null;
        }
    }
}
