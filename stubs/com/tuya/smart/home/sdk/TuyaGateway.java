/* Stand-in for the Tuya SDK's gateway: its sub-device list, asked of the cloud stand-in and answered on the main looper. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaGateway {
    private final String gwId;

    public TuyaGateway(String gwId) {
        this.gwId = gwId;
    }

    public void getSubDevList(ISubDevListener listener) {
        TuyaCloud cloud = TuyaCloud.getInstance();
        try {
            List<DeviceBean> list = cloud.getPairing().subDevices(gwId);
            cloud.deliver(() -> listener.onSuccess(list));
        } catch (TuyaCloud.CloudException e) {
            cloud.deliver(() -> listener.onError(e.getCode(), e.getMessage()));
        }
    }
}
