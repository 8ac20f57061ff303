/* Stand-in for the camera SDK's sound detection sensitivity: low, high. */
package com.tuya.smart.camera.camerasdk.mode;

public enum SoundSensitivityMode {
    LOW("0"), HIGH("1");

    private final String dpValue;

    SoundSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
