/* Stand-in for the camera SDK's pan/tilt direction; the value is the one the PTZ data point takes. */
package com.tuya.smart.camera.camerasdk.mode;

public enum PTZDirection {
    UP("0"), RIGHT("2"), DOWN("4"), LEFT("6");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
