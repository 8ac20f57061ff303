/* Stand-in for the camera SDK's choice of P2P stack: TUTK or Tuya's own (skill p2pType 2). */
package com.tuya.smart.camera.camerasdk;

public enum CameraSdkProvider {
    TUTK, TUYA
}
