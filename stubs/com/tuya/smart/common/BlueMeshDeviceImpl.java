/* Stand-in for the Tuya SDK's mesh device implementation (a device id). */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;

public class BlueMeshDeviceImpl implements ITuyaBlueMeshDevice {
    private final String deviceId;

    public BlueMeshDeviceImpl(String deviceId) {
        this.deviceId = deviceId;
    }
}
