/*
 * Immutable payload holding one device id, filled from
 * EventSender.sendDevControlPanelOpenedEvent's devId.
 */
package com.syteno.stencil.event.type;

/**
 * 外部入口要打开的设备
 */
public class DevControlPanelEventModel {
    private final String gwId;

    public DevControlPanelEventModel(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }
}
