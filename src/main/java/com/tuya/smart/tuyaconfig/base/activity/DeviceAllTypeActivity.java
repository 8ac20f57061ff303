package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.scan.bean.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryBusiness;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

/**
 * 添加设备：云端的设备类型列表，选中后进入该类型的配网页；也可扫码添加
 */
public class DeviceAllTypeActivity extends BaseActivity {
    private final CategoryBusiness business = new CategoryBusiness();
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
                types.addAll(result);
                for (DeviceTypeBean type : result) {
                    adapter.add(type.getName());
                }
            }
        });
    }

    private void openConfig(DeviceTypeBean type) {
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(type.getDisplay()));
        Bundle bundle = new Bundle();
        bundle.putString("intent_data_pid", type.getPid());
        bundle.putInt("extra_device_type_capability", type.getCapability());
        bundle.putString("extra_device_type_category", type.getCategory());
        UrlRouter.execute(UrlRouter.makeBuilder(this, "device_ez_config").putExtras(bundle));
    }

    @Override
    protected void onDestroy() {
        business.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceAllTypeActivity";
    }
}
