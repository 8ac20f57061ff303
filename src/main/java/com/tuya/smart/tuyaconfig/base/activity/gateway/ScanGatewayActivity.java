/*
 * Hosts the gateway search, which ScanGatewayPresenter carries out. Through
 * IScanGateway.getRunningState the presenter can learn whether this page is in the foreground,
 * which is true only between onResume and onPause.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.model.IScanGateway;

import unnamed.ScanGatewayPresenter;

/**
 * 在局域网中搜索网关，找到后打开网关列表
 */
public class ScanGatewayActivity extends BaseActivity implements IScanGateway {
    private ScanGatewayPresenter presenter;
    private boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_scan_gateway);
        presenter = new ScanGatewayPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the state reads false as soon as the page starts leaving
        // the foreground.
        running = false;
        super.onPause();
    }

    @Override
    public boolean getRunningState() {
        return running;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ScanGatewayActivity";
    }
}
