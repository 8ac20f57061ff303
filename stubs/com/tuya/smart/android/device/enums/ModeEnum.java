/* Stand-in for the Tuya SDK's data point access modes: read-write, read-only, write-only. */
package com.tuya.smart.android.device.enums;

public enum ModeEnum {
    RW("rw"), RO("ro"), WR("wr");

    private final String type;

    ModeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
