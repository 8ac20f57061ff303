/*
 * Process-wide singleton for Bluetooth firmware upgrades. getDeviceVersion asks the BLE manager
 * for a device's OTA version. startUpgrade reads a package file into memory and sends it to the
 * device, forwarding progress, success and failure to the listener.
 */
package unnamed;

import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IBleOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 蓝牙设备固件升级：设备支持的升级协议版本（12 可升级），把升级包传给设备
 */
public class FirmwareUpgradeManager {
    private static final FirmwareUpgradeManager INSTANCE = new FirmwareUpgradeManager();

    public static FirmwareUpgradeManager getInstance() {
        return INSTANCE;
    }

    public int getDeviceVersion(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown device id, or a device without a uuid, yields 0 without asking the BLE
        // manager.
        return device == null || device.getUuid() == null ? 0 : TuyaHomeSdk.getBleManager().getOtaVersion(device.getUuid());
    }

    /** 把文件 path 的升级包传给设备 uuid */
    public void startUpgrade(String uuid, String path, final BLELinkPresenter.OnUpgradeListener listener) {
        byte[] firmware;
        try {
            // The whole file is held in memory. A read error is reported as "READ_FAILED", and no
            // transfer starts.
            firmware = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            listener.onFail("READ_FAILED", e.getMessage());
            return;
        }
        TuyaHomeSdk.getBleManager().startOta(uuid, firmware, new IBleOtaListener() {
            @Override
            public void onProgress(int percent) {
                listener.onUpgrade(percent);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
            }
        });
    }
}
