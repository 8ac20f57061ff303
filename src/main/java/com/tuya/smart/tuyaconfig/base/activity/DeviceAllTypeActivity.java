/*
 * Lists device types from the cloud and starts pairing for the one tapped. The category query
 * fills types and the adapter's names together, so a row index picks the same entry in both.
 * Gateway discovery runs through GatewayTypePresenter, which uses this activity as its view to
 * show found gateways and push gateway fragments over the list. A scan button opens the scan route
 * instead.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;
import com.tuya.smart.scan.bean.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryBusiness;
import unnamed.GatewayTypePresenter;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

/**
 * 添加设备：云端的设备类型列表，选中后进入该类型的配网页；也可扫码添加；局域网中找到的网关可直接绑定
 */
public class DeviceAllTypeActivity extends BaseActivity implements INewDeviceTypeView {
    private final CategoryBusiness business = new CategoryBusiness();
    private GatewayTypePresenter gatewayPresenter;
    /**
     * Kept parallel to the adapter's names, in the same order and length, which the click handler
     * relies on.
     */
    private final List<DeviceTypeBean> types = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_all_type);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.lv_device_types);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes types directly, valid only while the adapter and types are
                // filled together.
                openConfig(types.get(position));
            }
        });
        findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(DeviceAllTypeActivity.this, "scan"));
            }
        });
        business.queryCategoryScheme(new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> result, String apiName) {
                ToastUtil.showToastText(DeviceAllTypeActivity.this, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> result, String apiName) {
                for (DeviceTypeBean type : result) {
                    // Only types passing showType are added, to both lists at once.
                    if (showType(type)) {
                        types.add(type);
                        adapter.add(type.getName());
                    }
                }
            }
        });
        gatewayPresenter = new GatewayTypePresenter(this, this);
        gatewayPresenter.startLoading();
    }

    /** 列出的设备类型 */
    protected boolean showType(DeviceTypeBean type) {
        // All types are listed; a subclass can override this to filter.
        return true;
    }

    private void openConfig(DeviceTypeBean type) {
        // The type's display data is saved as JSON in preferences before opening a page, replacing
        // any earlier value under that key.
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(type.getDisplay()));
        Bundle bundle = new Bundle();
        bundle.putString("intent_data_pid", type.getPid());
        // BaseDeviceConfigActivity.getCapability reads this key and treats 0 as EZ plus AP.
        bundle.putInt("extra_device_type_capability", type.getCapability());
        bundle.putString("extra_device_type_category", type.getCategory());
        // Category "wg" opens the gateway pairing screen directly; every other category goes
        // through the device_ez_config route with the same extras.
        if ("wg".equals(type.getCategory())) {
            startActivity(new Intent(this, DeviceGWConfigActivity.class).putExtras(bundle));
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(this, "device_ez_config").putExtras(bundle));
    }

    @Override
    public void showGateway(boolean show) {
        findViewById(R.id.ll_gateways).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateGatewayList(List<GwInfoBean> list) {
        ViewGroup gateways = findViewById(R.id.ll_gateways);
        // Removes all children but the first, so the list is rebuilt on every update rather than
        // appended to.
        gateways.removeViews(1, gateways.getChildCount() - 1);
        for (final GwInfoBean gateway : list) {
            TextView item = new TextView(this);
            // setPadding takes pixels, so the padding's size on screen varies with density.
            item.setPadding(24, 24, 24, 24);
            item.setText(gateway.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectGateway receives the hgw bean captured for this row.
                    gatewayPresenter.selectGateway(gateway.getHgwBean());
                }
            });
            gateways.addView(item);
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.gateway_container, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void hideScrowView() {
        findViewById(R.id.ll_device_types).setVisibility(View.GONE);
    }

    @Override
    public void showScrowView() {
        // Showing the list again means popping every gateway fragment and making the type list
        // visible.
        clearFragments();
    }

    @Override
    public void clearFragments() {
        // Pops the whole back stack at once; the pop runs asynchronously while the list is shown
        // right away.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        findViewById(R.id.ll_device_types).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Both the presenter and the business object are released here.
        gatewayPresenter.onDestroy();
        business.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceAllTypeActivity";
    }
}
