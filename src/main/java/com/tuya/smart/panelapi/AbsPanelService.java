/*
 * One abstract hook for handing a scan result back as a ScanEventModel.
 */
package com.tuya.smart.panelapi;

import com.syteno.stencil.event.type.ScanEventModel;

/**
 * 面板服务：面板要求的扫码结果交回面板
 */
public abstract class AbsPanelService {

    public abstract void sendScanResult(ScanEventModel model);
}
