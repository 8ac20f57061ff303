/* Stand-in for the camera SDK's gesture callback of its video view: the finger lifted from the picture. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public abstract class OnCameraGestureListener {
    public abstract void onActionUp();
}
