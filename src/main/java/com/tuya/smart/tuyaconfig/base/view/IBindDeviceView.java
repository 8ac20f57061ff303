package com.tuya.smart.tuyaconfig.base.view;

/**
 * 配网进度页面
 */
public interface IBindDeviceView {

    /** 发现设备 */
    void showDeviceFindTip();

    /** 设备已绑定 */
    void showBindDeviceSuccessTip();
}
