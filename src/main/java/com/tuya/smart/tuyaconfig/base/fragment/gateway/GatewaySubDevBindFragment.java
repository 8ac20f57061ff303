/*
 * Specializes the bind-progress fragment by supplying a GatewaySubDevBindPresenter, built from the
 * hosting activity with this fragment passed for both remaining arguments.
 */
package com.tuya.smart.tuyaconfig.base.fragment.gateway;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;

import unnamed.DeviceConfigBasePresenter;
import unnamed.GatewaySubDevBindPresenter;

/**
 * 网关子设备配网进度（参数 devid：网关）
 */
public class GatewaySubDevBindFragment extends BindDeviceFragment {

    @Override
    protected DeviceConfigBasePresenter createPresenter() {
        return new GatewaySubDevBindPresenter(getActivity(), this, this);
    }
}
