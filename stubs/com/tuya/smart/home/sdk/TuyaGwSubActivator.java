/*
 * Stand-in for the Tuya SDK's sub-device activator: tells the gateway (through the cloud stand-in)
 * to look for sub-devices in pairing mode, then asks each second which joined it, until the timeout.
 * An offline gateway fails at once.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.Set;

public class TuyaGwSubActivator implements ITuyaActivator {
    private final TuyaGwSubDevActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> reported = new HashSet<>();
    private long deadline;

    public TuyaGwSubActivator(TuyaGwSubDevActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        try {
            TuyaCloud.getInstance().getPairing().openGateway(builder.getDevId());
        } catch (TuyaCloud.CloudException e) {
            TuyaCloud.getInstance().deliver(() -> builder.getListener().onError(e.getCode(), e.getMessage()));
            return;
        }
        deadline = SystemClock.uptimeMillis() + builder.getTimeOut() * 1000;
        handler.postDelayed(this::poll, 1000);
    }

    private void poll() {
        for (DeviceBean device : TuyaCloud.getInstance().getPairing().joinedGateway(builder.getDevId())) {
            if (reported.add(device.getDevId())) {
                builder.getListener().onStep("device_find", device.getDevId());
                builder.getListener().onStep("device_bind_success", device);
                builder.getListener().onActiveSuccess(device);
            }
        }
        if (SystemClock.uptimeMillis() >= deadline) {
            if (reported.isEmpty()) {
                builder.getListener().onError("TIMEOUT", "no sub-device joined in " + builder.getTimeOut() + " s");
            }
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
