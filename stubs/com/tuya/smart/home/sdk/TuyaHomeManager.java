/* Stand-in for the Tuya home SDK's home list over the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.List;

public class TuyaHomeManager {

    /** the signed-in user's homes */
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        try {
            List<HomeBean> homes = TuyaCloud.getInstance().getHomeList();
            TuyaCloud.getInstance().deliver(() -> callback.onSuccess(homes));
        } catch (TuyaCloud.CloudException e) {
            TuyaCloud.getInstance().deliver(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
