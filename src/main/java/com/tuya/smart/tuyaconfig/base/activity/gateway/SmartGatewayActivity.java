/*
 * Shows one gateway's sub-devices, with the gateway id taken from the devid extra. Each onResume
 * asks SmartGatewayPresenter to load that gateway's devices. The presenter answers with
 * updateList, giving devices plus a room map, or with getDevListFail. Taps on a row or on the add
 * link go back to the presenter with the chosen DeviceBean or the gateway id.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SmartGatewayPresenter;

/**
 * 网关页（extra devid）：子设备及所在房间，添加子设备
 */
public class SmartGatewayActivity extends BaseActivity implements ISmartGateway.ISmartGatewayView {
    private SmartGatewayPresenter presenter;
    /**
     * Same order as the adapter rows so a clicked position maps to its DeviceBean.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Read once in onCreate; null if the extra is absent.
     */
    private String gwId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_smart_gateway);
        gwId = getIntent().getStringExtra("devid");
        presenter = new SmartGatewayPresenter(this, this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.lv_sub_devices);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.notifyDevicePanelOpened(devices.get(position));
            }
        });
        findViewById(R.id.tv_add_sub_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAddSubDevice(gwId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so sub-devices added on another page appear when the user comes
        // back.
        presenter.loadGatewayDevices(gwId);
    }

    @Override
    public void updateList(List<DeviceBean> deviceBeans, Map<String, String> roomMap) {
        // Replaces rather than appends, so reloads never duplicate rows.
        devices.clear();
        devices.addAll(deviceBeans);
        adapter.clear();
        for (DeviceBean device : deviceBeans) {
            // Rooms are keyed by devId. A device missing from the map shows its name alone;
            // otherwise the row reads name · room, e.g. "Lamp · Kitchen".
            String room = roomMap.get(device.getDevId());
            adapter.add(room == null ? device.getName() : device.getName() + " · " + room);
        }
    }

    @Override
    public void getDevListFail(String errorCode, String error) {
        // Once shown, the error text stays visible; updateList does not hide it again.
        TextView text = findViewById(R.id.tv_gateway_error);
        text.setText(error);
        text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SmartGatewayActivity";
    }
}
