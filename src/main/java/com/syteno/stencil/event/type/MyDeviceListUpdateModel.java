package com.syteno.stencil.event.type;

/**
 * 我的设备列表变化
 */
public class MyDeviceListUpdateModel {
}
