package com.tuya.smart.tuyaconfig.base.fragment;

/**
 * 扫设备码绑定的进度（参数 INTENT_CONFIG_DEV_UUID）
 */
public class QRCodeBindDeviceFragment extends BindDeviceFragment {
}
