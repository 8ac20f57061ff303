/* Stand-in for the Tuya SDK's pairing modes: EZ (SmartConfig), AP (device hotspot), QC (QR code shown to a camera), QR (the device's own code), BLE (Bluetooth), MESH (a Bluetooth device joining its home's mesh), GW (a gateway on the local network), ZIGBEE (a sub-device joining a gateway). */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP, TY_QC, TY_QR, TY_BLE, TY_MESH, TY_GW, TY_ZIGBEE
}
