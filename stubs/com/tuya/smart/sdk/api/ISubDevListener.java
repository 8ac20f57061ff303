/* Stand-in for the Tuya SDK's answer to a gateway's sub-device list request. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ISubDevListener {
    void onSuccess(List<DeviceBean> subDevices);

    void onError(String errorCode, String errorMsg);
}
