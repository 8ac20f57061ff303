/* Stand-in for the Tuya SDK's device handle: commands go to the in-memory TuyaCloud, its pushes come back to the listener. */
package com.tuya.smart.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class TuyaDevice implements ITuyaDevice {
    private final String devId;
    private IDevListener listener;

    public TuyaDevice(String devId) {
        this.devId = devId;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().publishDps(devId, dps), callback);
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        TuyaCloud.getInstance().listen(devId, listener, true);
    }

    @Override
    public void unRegisterDevListener() {
        if (listener != null) {
            TuyaCloud.getInstance().listen(devId, listener, false);
            listener = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().renameDevice(devId, name), callback);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().removeDevice(devId), callback);
    }
}
