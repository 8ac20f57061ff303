/*
 * Stand-in for the Tuya SDK's Bluetooth device manager and the Bluetooth devices in range that
 * take a firmware update: each (by uuid) speaks an OTA protocol version and may break off the
 * transfer at some percent (addOtaDevice stands for the device). A transfer reports its progress
 * on the main looper, 10 % every 200 ms; a device that takes the whole package runs the version
 * its header names ("TYFW <version>") and reports it to the cloud stand-in.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.api.IBleOtaListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TuyaBleManager {
    /** uuid -> {OTA protocol version, percent at which the transfer breaks (-1 never)} */
    private static final Map<String, int[]> DEVICES = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void addOtaDevice(String uuid, int otaVersion, int failAtPercent) {
        DEVICES.put(uuid, new int[]{otaVersion, failAtPercent});
    }

    public static void clearOtaDevices() {
        DEVICES.clear();
    }

    /** the OTA protocol version of the device in range, 0 when it is not in range */
    public int getOtaVersion(String uuid) {
        return DEVICES.containsKey(uuid) ? DEVICES.get(uuid)[0] : 0;
    }

    public void startOta(final String uuid, final byte[] firmware, final IBleOtaListener listener) {
        if (!DEVICES.containsKey(uuid)) {
            handler.post(() -> listener.onFail("DEVICE_NOT_IN_RANGE", "the device is not in range"));
            return;
        }
        transfer(uuid, firmware, listener, 0);
    }

    private void transfer(final String uuid, final byte[] firmware, final IBleOtaListener listener, final int percent) {
        handler.postDelayed(() -> {
            if (percent == DEVICES.get(uuid)[1]) {
                listener.onFail("OTA_TRANSFER_BROKEN", "the transfer broke off at " + percent + "%");
                return;
            }
            listener.onProgress(percent);
            if (percent < 100) {
                transfer(uuid, firmware, listener, percent + 10);
                return;
            }
            String header = new String(firmware, StandardCharsets.UTF_8);
            if (!header.startsWith("TYFW ")) {
                listener.onFail("OTA_BAD_PACKAGE", "not a firmware package");
                return;
            }
            TuyaCloud.getInstance().getPairing().firmwareInstalled(uuid, header.substring(5).trim());
            listener.onSuccess();
        }, 200);
    }
}
