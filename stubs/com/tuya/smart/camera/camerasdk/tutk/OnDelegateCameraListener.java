/* Stand-in for the camera SDK's TUTK delegate listener (the P2P contract names it; nothing implements it). */
package com.tuya.smart.camera.camerasdk.tutk;

public interface OnDelegateCameraListener {
}
