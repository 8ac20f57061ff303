/* Stand-in for the Tuya SDK's handle on one device group of the cloud. */
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    /** sends data point values to every device of the group */
    void publishDps(String dps, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void onDestroy();
}
