/* Stand-in for the camera SDK's frame information: the time (seconds) of the frame shown. */
package com.tuya.smart.camera.camerasdk.bean;

public class TuyaVideoFrameInfo {
    public long nTimeStamp;
}
