/* Stand-in for the camera SDK's event listener: the SDK posts a CameraNotifyModel on the SDK's event bus. */
package com.tuya.smart.camera.camerasdk.event;

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel model);
}
