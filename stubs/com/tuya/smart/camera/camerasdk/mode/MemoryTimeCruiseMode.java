/* Stand-in for the camera SDK's cruise time modes: all day or on a schedule. */
package com.tuya.smart.camera.camerasdk.mode;

public enum MemoryTimeCruiseMode {
    ALL_DAY("0"), SCHEDULE("1");

    private final String dpValue;

    MemoryTimeCruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
