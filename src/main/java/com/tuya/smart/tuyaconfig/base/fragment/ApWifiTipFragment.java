/*
 * Asks the user to join the device's hotspot. One button opens the system Wi-Fi settings. The
 * other checks the phone's current SSID with WifiApUtil and only then moves on to step 10, passing
 * this fragment's own arguments through unchanged.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;

import unnamed.ConfigStepRouter;
import unnamed.WifiApUtil;

/**
 * 热点配网：请手机连接设备的热点，连上后继续
 */
public class ApWifiTipFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_ap_tip, container, false);
        view.findViewById(R.id.btn_ap_go_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        view.findViewById(R.id.btn_ap_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing advances until the current network passes the check; otherwise a toast
                // is shown, and the user can return from settings and tap again.
                if (WifiApUtil.isCurrentSsidEligible(getActivity())) {
                    // getArguments is forwarded as-is, so the next step gets the same bundle this
                    // fragment was given.
                    ConfigStepRouter.goToStepWithBundle(10, getArguments());
                } else {
                    showToast(R.string.config_ap_not_connected);
                }
            }
        });
        return view;
    }

    @Override
    protected String getPageName() {
        return "ApWifiTipFragment";
    }
}
