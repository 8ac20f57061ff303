/*
 * Immutable payload holding one uuid string, posted by EventSender.sendScanGpsConfig.
 */
package com.syteno.stencil.event.type;

/**
 * 扫码得到的设备 uuid
 */
public class ScanGpsConfigEventModel {
    private final String uuid;

    public ScanGpsConfigEventModel(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
