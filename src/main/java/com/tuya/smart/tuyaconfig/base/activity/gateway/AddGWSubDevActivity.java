/*
 * Lists the sub-device types that can be added to a gateway and opens the sub-device pairing
 * screen for the tapped one. initView reads the gateway id from the "gwId" extra and classes the
 * gateway by its product capability bits. The presenter then delivers types through updateList,
 * which filters them and replaces both the adapter data and deviceList, the list that
 * childDevConfig indexes. A PageCloseEvent from the SDK event bus, or a result with request code
 * 911, finishes the activity.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayChildAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.SpacesItemDecoration;
import com.tuya.smart.scan.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AddChildDevPresenter;

public class AddGWSubDevActivity extends BaseActivity implements IAddChild.IAddChildDevView, PageCloseEvent {

    private RecyclerView mRecyclerView;
    private GatewayChildAdapter mAdapter;

    /**
     * mGwType stays 0 when neither class matches, and updateList then keeps no types.
     */
    private static final int GATEWAY_TYPE_ZIGBEE = 0x1001;
    private static final int GATEWAY_TYPE_WIFI = 0x1002;
    private AddChildDevPresenter mPresenter;

    private String mGwId;
    private int mGwType;
    private List<DeviceTypeBean> deviceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_add_child_dev);
        initTitle();
        initView();
        // Runs after initView because updateList, part of the view interface handed to this
        // presenter, reads mAdapter and mGwType.
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new AddChildDevPresenter(this, this);
        mPresenter.init();
    }

    private void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_device_type);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mAdapter = new GatewayChildAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GatewayChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                childDevConfig(position);
            }
        });

        deviceList.addAll(Collections.<DeviceTypeBean>emptyList());
        mGwId = getIntent().getStringExtra("gwId");
        if (!TextUtils.isEmpty(mGwId)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mGwId);
            if (deviceBean != null && deviceBean.getProductBean() != null) {
                // The Zigbee class needs bit 12 (4096) and bit 0 set, so capability 4097
                // qualifies; "> 1" holds because a set bit 12 yields 4096.
                if ((deviceBean.getProductBean().getCapability() & 1 << 12) > 1
                        && (deviceBean.getProductBean().getCapability() & 1) == 1) {
                    mGwType = GATEWAY_TYPE_ZIGBEE;
                } else if ((deviceBean.getProductBean().getCapability() & 1 << 14) > 1
                        && (deviceBean.getProductBean().getCapability() & 1) == 1) {
                    // Reached only when the Zigbee test fails and bits 14 (16384) and 0 are set,
                    // e.g. 16385; a value with bits 12, 14 and 0 set is classed Zigbee.
                    mGwType = GATEWAY_TYPE_WIFI;
                }
            }
        }
    }


    private void initTitle() {
        initToolbar();
        setTitle(R.string.add_child_dev);
        setDisplayHomeAsUpEnabled();
    }

    public void childDevConfig(int position) {

        if (deviceList == null || deviceList.get(position) == null) {
            return;
        }
        // The chosen type's display data is saved as JSON under "device_type_config_json" even if
        // no gateway id follows.
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceList.get(position).getDisplay()));
        if (!TextUtils.isEmpty(mGwId)) {
            Intent intent = new Intent(this, DeviceGWSubConfigActivity.class);
            // The gateway id goes in the "devid" extra, the key DeviceGWSubConfigActivity reads in
            // onCreate.
            intent.putExtra("devid", mGwId);
            startActivity(intent);
        }
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateList(List<DeviceTypeBean> deviceList) {

        List<DeviceTypeBean> list = new ArrayList<>();
        for (DeviceTypeBean bean : deviceList) {
            if (mGwType == GATEWAY_TYPE_ZIGBEE) {
                // Sub-devices need the gateway's class bit (12 here, 14 for Wi-Fi) with bit 0
                // clear, the reverse of the gateway test: 4096 is kept, 4097 is dropped.
                if ((bean.getCapability() & 1 << 12) > 1 && (bean.getCapability() & 1) < 1) {
                    list.add(bean);
                }
            } else if (mGwType == GATEWAY_TYPE_WIFI) {
                if ((bean.getCapability() & 1 << 14) > 1 && (bean.getCapability() & 1) < 1) {
                    list.add(bean);
                }
            }
        }
        mAdapter.updateData(list);
        // The parameter shadows the field; the field is cleared and refilled with the same
        // filtered list as the adapter, so click positions match beans.
        this.deviceList.clear();
        this.deviceList.addAll(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; resultCode and data are ignored.
        if (requestCode == 911) {
            finish();
        }
    }

    @Override
    protected String getPageName() {
        return "AddGWSubDevActivity";
    }
}
