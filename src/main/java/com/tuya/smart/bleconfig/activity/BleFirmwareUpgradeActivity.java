/*
 * Screen for one device's firmware upgrade, taking the device id from the devId extra. A button
 * asks the presenter to check for an upgrade, and the presenter reports back through the
 * IBleUpgradeView methods here, which set the status text and the progress bar.
 */
package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.bleconfig.R;

import unnamed.FirmwareUpgradePresenter;
import unnamed.IBleUpgradeView;

/**
 * 蓝牙、mesh 设备的固件升级（extra devId）：检查新版本，下载并传给设备，显示进度和结果
 */
public class BleFirmwareUpgradeActivity extends BaseActivity implements IBleUpgradeView {
    private FirmwareUpgradePresenter presenter;
    private TextView status;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_firmware);
        status = findViewById(R.id.tv_firmware_status);
        progress = findViewById(R.id.pb_firmware);
        // The views are found before the presenter is built because its callbacks write to them; a
        // missing devId extra passes null.
        presenter = new FirmwareUpgradePresenter(this, getIntent().getStringExtra("devId"));
        findViewById(R.id.btn_firmware_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkUpgrade();
            }
        });
    }

    @Override
    public void showUpgrading() {
        status.setText(R.string.firmware_upgrading);
        progress.setProgress(0);
    }

    @Override
    public void updateProgress(int percent, long duration) {
        progress.setProgress(percent);
    }

    @Override
    public void upgradeSuccess() {
        status.setText(R.string.firmware_upgrade_success);
    }

    @Override
    public void upgradeFailure() {
        status.setText(R.string.firmware_upgrade_failure);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the views still exist.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "BleFirmwareUpgradeActivity";
    }
}
