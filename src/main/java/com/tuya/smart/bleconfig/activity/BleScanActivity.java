/*
 * Bluetooth scan screen showing a mesh header for the current home, a loading spinner, a radar
 * animation and a list of found devices. BleScanPresenter drives it: it checks Bluetooth and
 * permissions, then calls the IBLEScanView methods to add or replace list entries. Tapping a
 * device sends it alone to the presenter as a single config. Permission and settings results rerun
 * the same check, and onDestroy releases the header and the presenter.
 */
package com.tuya.smart.bleconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.adapter.BLEDeviceAdapter;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.view.IBLEScanView;

import java.util.Collections;
import java.util.List;

import unnamed.BleScanPresenter;
import unnamed.MeshHeadViewImpl;

/**
 * 蓝牙扫描：当前家庭的 mesh 头部、雷达动画和扫到的设备，点"添加"配网
 */
public class BleScanActivity extends BaseActivity implements IBLEScanView {
    private BleScanPresenter presenter;
    private BLEDeviceAdapter adapter;
    private MeshHeadViewImpl meshHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_scan);
        adapter = new BLEDeviceAdapter(this);
        // The listener reads presenter only when tapped, and by then onCreate has assigned it.
        adapter.setOnDeviceItemClick(new BLEDeviceAdapter.OnDeviceItemClick() {
            @Override
            public void onItemClick(ScanDeviceBean extraInfo) {
                presenter.onDeviceClick2("config_type_single", Collections.singletonList(extraInfo));
            }
        });
        RecyclerView list = findViewById(R.id.rv_ble_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ViewGroup head = findViewById(R.id.fl_mesh_head);
        meshHeadView = new MeshHeadViewImpl(this);
        View meshHead = meshHeadView.createView(getLayoutInflater(), head, false);
        // createView may return null, in which case the header area stays empty.
        if (meshHead != null) {
            head.addView(meshHead);
        }
        presenter = new BleScanPresenter(this, this);
        presenter.checkBluetoothAndScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes rerun the Bluetooth check; other results are ignored.
        if (requestCode == 1234 || requestCode == 223) {
            presenter.checkBluetoothAndScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rescans only when the presenter's permission helper returns true for these results.
        if (presenter.permissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
            presenter.checkBluetoothAndScan();
        }
    }

    @Override
    public void addScanDeviceBean(ScanDeviceBean device) {
        List<ScanDeviceBean> devices = adapter.getCurrentData();
        // Appends the device, then passes a fresh ArrayList so the adapter gets a separate list
        // object; duplicates are not filtered here.
        devices.add(device);
        adapter.updateData(new java.util.ArrayList<>(devices));
    }

    @Override
    public void loadStart() {
        findViewById(R.id.pb_ble_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFinish() {
        findViewById(R.id.pb_ble_loading).setVisibility(View.GONE);
    }

    @Override
    public void operateRadarAni(boolean start) {
        findViewById(R.id.iv_ble_radar).setVisibility(start ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateList(List<ScanDeviceBean> devices) {
        adapter.updateData(devices);
    }

    @Override
    protected void onDestroy() {
        meshHeadView.release();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "BleScanActivity";
    }
}
