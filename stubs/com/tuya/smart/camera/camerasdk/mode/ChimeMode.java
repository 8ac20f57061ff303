/* Stand-in for the camera SDK's doorbell chime types: mechanical, digital, none. */
package com.tuya.smart.camera.camerasdk.mode;

public enum ChimeMode {
    MECHIANEL("0"), DIGITAL("1"), WITHOUT("2");

    private final String dpValue;

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
