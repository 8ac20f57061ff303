package com.tuya.smart.tuyaconfig.base.fragment;

/**
 * 热点配网进度
 */
public class APBindDeviceFragment extends BindDeviceFragment {
}
