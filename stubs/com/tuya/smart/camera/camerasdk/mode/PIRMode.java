/* Stand-in for the camera SDK's PIR (body-heat) sensor sensitivity: off, low, middle, high. */
package com.tuya.smart.camera.camerasdk.mode;

public enum PIRMode {
    CLOSE("0"), LOW("1"), MID("2"), HIGH("3");

    private final String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
