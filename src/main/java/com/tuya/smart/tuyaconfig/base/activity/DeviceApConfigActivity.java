/*
 * Pairing page built on the base config page: getPresenter supplies an EzConfigPresenter, and
 * onCreate then switches that presenter to the AP config type, so the page opens on the hotspot
 * flow instead of quick connect.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.ConfigType;
import unnamed.DeviceConfigPresenter;
import unnamed.EzConfigPresenter;

/**
 * 热点配网页：直接进入热点方式的 Wi-Fi 选择
 */
public class DeviceApConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new EzConfigPresenter(context, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configPresenter.switchConfigType(ConfigType.AP);
    }
}
