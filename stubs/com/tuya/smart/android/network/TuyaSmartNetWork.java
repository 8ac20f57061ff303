/* Stand-in for the Tuya SDK's network set-up: the server regions an app can switch to. */
package com.tuya.smart.android.network;

public class TuyaSmartNetWork {

    /** 服务器区域：AY 中国，AZ 美洲 */
    public enum RegionConfig {
        AY, AZ
    }
}
