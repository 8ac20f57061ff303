/*
 * Scan screen. The camera opens in onResume and closes in onPause, and each decoded text goes to
 * ScanPresenter. The presenter can ask to finish the page, or to restart scanning through
 * releaseCamera, which reopens ScanCamera with the same listener.
 */
package com.tuya.smart.scan.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.scan.R;
import com.tuya.smart.scan.camera.ScanCamera;
import com.tuya.smart.scan.model.IScanView;

import unnamed.ScanPresenter;

/**
 * 扫一扫：相机取景，扫到的内容交给 ScanPresenter
 */
public class ScanActivity extends BaseActivity implements IScanView {
    private ScanPresenter presenter;
    /**
     * One listener instance is reused for every open call, both from onResume and from
     * releaseCamera.
     */
    private final ScanCamera.OnDecodedListener decoded = new ScanCamera.OnDecodedListener() {
        @Override
        public void onDecoded(String text) {
            presenter.onScanDecoded(text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_scan);
        // Built after the layout is set, and before onResume opens the camera, so decoded text has
        // a receiver.
        presenter = new ScanPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScanCamera.open(decoded);
    }

    @Override
    protected void onPause() {
        // Pairs with the open in onResume, so the camera is held only while the page is in the
        // foreground.
        ScanCamera.close();
        super.onPause();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void releaseCamera() {
        ScanCamera.open(decoded);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own cleanup.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ScanActivity";
    }
}
