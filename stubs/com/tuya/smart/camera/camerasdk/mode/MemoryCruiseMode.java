/* Stand-in for the camera SDK's cruise modes: panorama or along the preset points. */
package com.tuya.smart.camera.camerasdk.mode;

public enum MemoryCruiseMode {
    FULL_CURISE("0"), MEMORY_CURISE("1");

    private final String dpValue;

    MemoryCruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
