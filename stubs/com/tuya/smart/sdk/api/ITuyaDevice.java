/* Stand-in for the Tuya SDK's handle on one device of the cloud. */
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    /** sends data point values, e.g. {"1":true} */
    void publishDps(String dps, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void onDestroy();

    void renameDevice(String name, IResultCallback callback);

    /** unbinds the device from the home */
    void removeDevice(IResultCallback callback);
}
