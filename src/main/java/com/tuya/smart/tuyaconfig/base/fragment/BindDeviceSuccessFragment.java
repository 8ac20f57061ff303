/*
 * Lists the devices added by this pairing run and closes the activity on done. With a devid
 * argument it shows just that gateway and, on done, posts GatewayOpenEvent on the SDK event bus.
 * Without one it lists every id ActivatorManager holds.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.Collections;

import unnamed.ActivatorManager;
import unnamed.GatewayOpenEvent;

/**
 * 配网成功：列出本次添加的设备；网关绑定成功后完成即打开网关页
 */
public class BindDeviceSuccessFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_bind_success, container, false);
        LinearLayout list = view.findViewById(R.id.ll_devices);
        // 网关绑定成功时参数带网关的 devid
        final String gwId = getArguments() == null ? null : getArguments().getString("devid");
        // A gateway id replaces the activator's list entirely, so a gateway bind shows exactly one
        // row.
        for (String devId : gwId != null ? Collections.singletonList(gwId) : ActivatorManager.getInstance().getDevIds()) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            TextView item = new TextView(getContext());
            // Falls back to the raw devId when the local data has no bean for it.
            item.setText(device == null ? devId : device.getName());
            list.addView(item);
        }
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gwId != null) {
                    // Posted before finish, so a GatewayJumpEvent listener receives the gateway id
                    // as this page closes.
                    TuyaSdk.getEventBus().post(new GatewayOpenEvent(gwId));
                }
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected String getPageName() {
        return "BindDeviceSuccessFragment";
    }
}
