package com.tuya.smart.camera.newui.view;

/**
 * 固件信息页
 */
public interface IFirmWareInfoView extends IBaseListView {
}
