package com.tuya.smart.tuyaconfig.base.fragment;

/**
 * 快连配网进度
 */
public class EZBindDeviceFragment extends BindDeviceFragment {
}
