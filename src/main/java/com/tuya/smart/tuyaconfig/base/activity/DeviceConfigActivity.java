/*
 * Chooses the pairing presenter from the launching intent and the device's capability bits. The
 * checks run in order: a scanned device uuid wins even for the ble category, then the ble
 * category, then the capability mask, and everything else gets EZ.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.BleScanConfigPresenter;
import unnamed.DeviceConfigPresenter;
import unnamed.EzConfigPresenter;
import unnamed.PairingMode;
import unnamed.QcConfigPresenter;
import unnamed.QrCodeConfigPresenter;

/**
 * 设备配网页：扫到设备码时绑定该设备；蓝牙品类转蓝牙扫描；否则按设备支持的方式，快连（可切热点）或摄像头二维码
 */
public class DeviceConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        if (getIntent().hasExtra("extra_device_qrcode_uuid")) {
            return new QrCodeConfigPresenter(context, view);
        }
        if ("ble".equals(getIntent().getStringExtra("extra_device_type_category"))) {
            return new BleScanConfigPresenter(context, view);
        }
        // Example: a capability with neither the EZ bit nor the AP bit masks to 0 and gets
        // QcConfigPresenter; one with either bit set masks to non-zero and falls through to
        // EzConfigPresenter.
        if ((getCapability() & (PairingMode.EZ.getCode() | PairingMode.AP.getCode())) == 0) {
            return new QcConfigPresenter(context, view);
        }
        return new EzConfigPresenter(context, view);
    }
}
