/*
 * Hands the home Wi-Fi to a device bound by scanning its code. The SSID field starts with the
 * phone's current network. The confirm button turns on loading and passes SSID and password to
 * DeviceScanPresenter. The presenter reports back through the IDeviceScanView callbacks: uuid
 * text, confirm enabled, loading off and success. Tapping the uuid text opens the scan route, and
 * activity results are passed on to the presenter.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IDeviceScanView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.DeviceScanPresenter;
import unnamed.UrlRouter;

/**
 * 扫码绑定的设备配网：把家里的 Wi-Fi 交给已绑定的设备，等它上线
 */
public class DeviceScanActivity extends BaseActivity implements IDeviceScanView {
    /**
     * Created in onCreate and destroyed in onDestroy; every view callback below is driven by it.
     */
    private DeviceScanPresenter presenter;
    private LoadingButton confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_scan);
        presenter = new DeviceScanPresenter(this, this);
        ((EditText) findViewById(R.id.et_ssid)).setText(WiFiUtil.getCurrentSSID(this));
        confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading stays on until the presenter calls hideLoading.
                confirm.setLoading(true);
                presenter.startScan(text(R.id.et_ssid), text(R.id.et_pwd));
            }
        });
        findViewById(R.id.tv_scan_uuid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scan route tagged with extra_source_from "3".
                UrlRouter.execute(UrlRouter.makeBuilder(DeviceScanActivity.this, "scan").putString("extra_source_from", "3"));
            }
        });
    }

    /**
     * Reads an EditText as a String; an empty field gives an empty string, which is passed on
     * unchanged.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void updateUUid(String uuid) {
        ((TextView) findViewById(R.id.tv_scan_uuid)).setText(uuid);
    }

    @Override
    public void updateConfirm() {
        confirm.setEnabled(true);
    }

    @Override
    public void hideLoading() {
        confirm.setLoading(false);
    }

    @Override
    public void gotoSucc(String devId) {
        // Looks the new device up in the SDK's local data by the id the presenter reports, to put
        // its name into the result text.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        ((TextView) findViewById(R.id.tv_scan_result)).setText(getString(R.string.config_device_added, device.getName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the presenter can act on pages this activity opened.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity runs its own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceScanActivity";
    }
}
