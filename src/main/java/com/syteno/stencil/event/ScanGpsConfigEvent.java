/*
 * Subscriber contract receiving the uuid model posted by EventSender.sendScanGpsConfig.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

/**
 * 配网页扫码得到的设备 uuid
 */
public interface ScanGpsConfigEvent {
    void onEvent(ScanGpsConfigEventModel event);
}
