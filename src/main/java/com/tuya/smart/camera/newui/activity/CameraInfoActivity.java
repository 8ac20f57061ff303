/*
 * Device information list page. onCreate looks up the device by mDevId and picks a camera SDK
 * provider from its skills map. It then builds a camera object, which is used only to read WiFi
 * signal strength. A device-info query follows, and the list is built in its callback whether the
 * call succeeds or fails. Rows appear in this order: blank spacer, owner username, IP (only when
 * returned), device id, timezone, WiFi strength. The click, switch and check handlers do nothing.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BlankDisplayItem;
import unnamed.CheckClickItem;
import unnamed.ContentTextItem;

public class CameraInfoActivity extends BaseListActivity {


    private DeviceBean mDeviceBean;

    private CameraBusiness mHomeBusiness;

    protected CameraSdkProvider sdkProvider;

    private ITuyaSmartCamera iSyteNoCamera;

    /**
     * Puts the id under "extra_camera_uuid", the same key the cruise pages use when launching
     * their children.
     */
    public static Intent getGotoCameraInfoActivityIntent(String mDevId, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        Map<String, Object> skills = mDeviceBean.getSkills();
        // A missing or empty skills map and any p2pType other than Integer 2 all select TUTK. Only
        // an Integer 2 selects the other provider.
        if (skills == null || skills.size() == 0) {
            sdkProvider = CameraSdkProvider.TUTK;
        } else if (Integer.valueOf(2).equals(skills.get("p2pType"))) {
            sdkProvider = CameraSdkProvider.TUYA;
        } else {
            sdkProvider = CameraSdkProvider.TUTK;
        }
        // sdkProvider must be set before this call, which decides the camera implementation used
        // for the WiFi reading in initList.
        iSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);

        mHomeBusiness = new CameraBusiness();
        // Both callbacks build the list with the same method. On failure bizResult may be null,
        // and then the IP row is left out.
        mHomeBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                initList(bizResult);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                initList(bizResult);
            }
        });

    }

    private void initList(JSONObject bizResult) {
        List<IDisplayableItem> settingModels = new ArrayList<>();
        settingModels.add(new BlankDisplayItem());
        settingModels.add(DelegateUtil.generateCheckClickItem("", getString(R.string.pps_owner), TuyaHomeSdk.getUserInstance().getUser().getUsername(), ContentTextItem.Gravity.START, CheckClickItem.CheckType.NONE, false));
        // The IP row is added only when the response exists and its "ip" field is non-empty.
        if (bizResult != null) {
            String ip = bizResult.getString("ip");
            if(!TextUtils.isEmpty(ip)){
                settingModels.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_ip_addr), String.valueOf(ip), ContentTextItem.Gravity.END, CheckClickItem.CheckType.NONE, false));
            }
        }
        settingModels.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_device_id), mDeviceBean.getDevId(), ContentTextItem.Gravity.END, CheckClickItem.CheckType.NONE, false));
        settingModels.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_panel_device_tz), mDeviceBean.getTimezoneId(), ContentTextItem.Gravity.END, CheckClickItem.CheckType.NONE, false));

        // The signal value gets a percent sign appended. For example, 75 is shown as "75%".
        String wifiValue = String.valueOf(iSyteNoCamera.getWifiSignalValue());
        if (TextUtils.isEmpty(wifiValue)) {
            wifiValue = "0%";
        } else {
            wifiValue = wifiValue + "%";
        }
        settingModels.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_wifi_strength), wifiValue, ContentTextItem.Gravity.END, CheckClickItem.CheckType.NONE, false));
        // The whole list is handed over in one call, in the row order built above.
        updateSettingList(settingModels);

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean value) {

    }

    @Override
    public void onChecked(String key, boolean checked) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The query helper is released after the base class's own teardown.
        mHomeBusiness.onDestroy();
    }
}
