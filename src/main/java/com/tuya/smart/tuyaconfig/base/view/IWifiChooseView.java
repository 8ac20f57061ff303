/*
 * Declares the Wi-Fi picker view: reading and showing the network name and password, fallback
 * prompts, button loading state and location permission flags.
 */
package com.tuya.smart.tuyaconfig.base.view;

/**
 * 选择配网用的 Wi-Fi
 */
public interface IWifiChooseView {

    String getSSID();

    String getPwd();

    void showSSID(String ssid);

    void setWifiPass(String pwd);

    void showNoWifi();

    void useOtherWifi();

    void showButtonLoading(boolean loading);

    boolean getLocationPermission();

    /** 用户是否主动检查过权限 */
    boolean getIsInitativeCheck();
}
