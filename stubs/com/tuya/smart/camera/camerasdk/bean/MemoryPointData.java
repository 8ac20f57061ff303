/* Stand-in for the camera SDK's preset-point entry of a preset request: the device and the point's mpId. */
package com.tuya.smart.camera.camerasdk.bean;

public class MemoryPointData {
    private String devId;
    private String mpId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }
}
