/* Stand-in for the camera SDK's night vision modes: automatic, off, on. */
package com.tuya.smart.camera.camerasdk.mode;

public enum NightStatusMode {
    AUTO("0"), CLOSE("1"), OPEN("2");

    private final String dpValue;

    NightStatusMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
