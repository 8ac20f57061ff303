package com.syteno.stencil.event.type;

/**
 * 分享的设备有变
 */
public class SharedDeviceListUpdateModel {
}
