/*
 * Gateway pairing screen on BaseDeviceConfigActivity: it supplies a DeviceGWConfigPresenter, sets
 * the toolbar title, and wires the status_light_option button to open ScanGatewayActivity.
 * initMenu, changeToOtherMode and goToOtherModeByCamera do nothing here.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.DeviceConfigPresenter;
import unnamed.DeviceGWConfigPresenter;

public class DeviceGWConfigActivity extends BaseDeviceConfigActivity {


    LoadingButton mTvNext;

    @Override
    public void initMenu() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ty_zigbee_gateway_connect);
    }

    @Override
    public DeviceConfigPresenter getPresenter(Context mContext, IDeviceConfigView deviceConfig) {
        return new DeviceGWConfigPresenter(mContext, deviceConfig);
    }

    public void changeToOtherMode() {

    }

    @Override
    public void goToOtherModeByCamera() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Looked up after super.onCreate, since this class sets no layout of its own.
        mTvNext = (LoadingButton) findViewById(R.id.status_light_option);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoScanActivity(DeviceGWConfigActivity.this);
            }
        });
    }

    public static void gotoScanActivity(Context context) {
        Intent intent = new Intent(context, ScanGatewayActivity.class);
        // context is cast to Activity, so callers must pass an Activity; request code 0 and false
        // go through to ActivityUtils unchanged.
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    @Override
    protected String getPageName() {
        // Returns null as the page name, unlike the sub-device screens.
        return null;
    }
}
