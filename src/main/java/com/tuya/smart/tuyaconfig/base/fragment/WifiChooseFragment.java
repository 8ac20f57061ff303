/*
 * Lets the user pick the home Wi-Fi and enter its password for pairing. The config_type argument
 * goes to WifiChoosePresenter. The presenter fills the fields through showSSID and setWifiPass,
 * reads them back with getSSID and getPwd, and drives the next button's loading state.
 * onCreateView loads the current SSID, starts watching Wi-Fi changes and checks location
 * permission. onDestroyView stops the watcher and releases the presenter.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IWifiChooseView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.WifiChoosePresenter;

/**
 * 选择配网用的家庭 Wi-Fi 并输入密码（参数 "config_type"）
 */
public class WifiChooseFragment extends BaseFragment implements IWifiChooseView {
    private WifiChoosePresenter presenter;
    private EditText ssid;
    private EditText pwd;
    private LoadingButton next;
    /**
     * False while the first checkLocationPermission call in onCreateView runs and true afterwards;
     * the presenter reads it through getIsInitativeCheck.
     */
    private boolean initiativeCheck;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_wifi_choose, container, false);
        ssid = view.findViewById(R.id.et_ssid);
        pwd = view.findViewById(R.id.et_pwd);
        next = view.findViewById(R.id.btn_next);
        // getInt gives 0 when config_type is missing.
        presenter = new WifiChoosePresenter(getActivity(), this, this, getArguments().getInt("config_type"));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startConfigure();
            }
        });
        view.findViewById(R.id.tv_other_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useOtherWifi();
            }
        });
        presenter.loadCurrentSsid(getActivity());
        // Undone in onDestroyView, so each view lifetime registers and unregisters the receiver
        // once.
        presenter.registerWifiReceiver();
        presenter.checkLocationPermission();
        initiativeCheck = true;
        return view;
    }

    @Override
    public String getSSID() {
        return ssid.getText().toString();
    }

    @Override
    public String getPwd() {
        return pwd.getText().toString();
    }

    @Override
    public void showSSID(String name) {
        ssid.setText(name);
    }

    @Override
    public void setWifiPass(String password) {
        pwd.setText(password);
    }

    @Override
    public void showNoWifi() {
        // Clears the field so no stale network name remains when no Wi-Fi is connected.
        ssid.setText("");
    }

    @Override
    public void useOtherWifi() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void showButtonLoading(boolean loading) {
        next.setLoading(loading);
    }

    @Override
    public boolean getLocationPermission() {
        // Only fine location is checked.
        return presenter.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean getIsInitativeCheck() {
        return initiativeCheck;
    }

    @Override
    public void onDestroyView() {
        presenter.unregisterWifiReceiver();
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return "WifiChooseFragment";
    }
}
