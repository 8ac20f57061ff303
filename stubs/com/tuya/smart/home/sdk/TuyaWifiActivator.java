/*
 * Stand-in for the Tuya SDK's Wi-Fi activator: hands the network and token to the devices waiting
 * in the builder's mode (EZ, AP), or binds the device of a scanned uuid (QR) a Bluetooth id (BLE, or MESH into the home's mesh) or a gateway on the local network (GW); a camera in QC mode
 * reads them from the QR code the app shows. Then it asks the cloud stand-in each second which
 * devices joined with the token, until the timeout.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tuya.smart.cloud.PairingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.HashSet;
import java.util.Set;

public class TuyaWifiActivator implements ITuyaActivator {
    private final ActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> reported = new HashSet<>();
    private long deadline;

    public TuyaWifiActivator(ActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        PairingCloud pairing = TuyaCloud.getInstance().getPairing();
        if (builder.getActivatorModel() == ActivatorModelEnum.TY_QR || builder.getActivatorModel() == ActivatorModelEnum.TY_BLE
                || builder.getActivatorModel() == ActivatorModelEnum.TY_MESH || builder.getActivatorModel() == ActivatorModelEnum.TY_GW) {
            pairing.bindUuid(builder.getUuid(), builder.getToken(), builder.getActivatorModel() == ActivatorModelEnum.TY_MESH);
        } else if (builder.getActivatorModel() != ActivatorModelEnum.TY_QC) {
            pairing.sendWifi(builder.getActivatorModel(), builder.getSsid(), builder.getPassword(), builder.getToken());
        }
        deadline = SystemClock.uptimeMillis() + builder.getTimeOut() * 1000;
        handler.postDelayed(this::poll, 1000);
    }

    private void poll() {
        try {
            for (DeviceBean device : TuyaCloud.getInstance().getPairing().activated(builder.getToken())) {
                if (reported.add(device.getDevId())) {
                    builder.getListener().onStep("device_find", device.getDevId());
                    builder.getListener().onActiveSuccess(device);
                }
            }
        } catch (TuyaCloud.CloudException e) {
            builder.getListener().onError(e.getCode(), e.getMessage());
            return;
        }
        if (SystemClock.uptimeMillis() >= deadline) {
            builder.getListener().onError("TIMEOUT", "no device joined in " + builder.getTimeOut() + " s");
            return;
        }
        handler.postDelayed(this::poll, 1000);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
