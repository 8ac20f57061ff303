/* Stand-in for the camera SDK's event helper: posts a successful camera event on the SDK's event bus. */
package com.tuya.smart.camera.camerasdk.util;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

public class CameraEventSender {
    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        sendSuccessEvent(devId, action, subAction, null);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj) {
        TuyaSmartSdk.getEventBus().post(new CameraNotifyModel(action, subAction, 1, obj, null, null));
    }
}
