/* Stand-in for the camera SDK's answer to a cloud-video operation. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String extra, Object data);

    void onFailure(int sessionId, int requestId, int errCode, Object data);
}
