/* Stand-in for the Tuya home SDK's pairing entry: tokens from the cloud stand-in Wi-Fi and gateway activators. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

public class TuyaActivatorInstance {

    public void getActivatorToken(long homeId, String productId, ITuyaActivatorGetToken callback) {
        TuyaCloud cloud = TuyaCloud.getInstance();
        try {
            // Unlike the SDK's network request, the token comes from in-memory pairing state;
            // productId goes unused.
            String token = cloud.getPairing().createToken(homeId);
            cloud.deliver(() -> callback.onSuccess(token));
        } catch (TuyaCloud.CloudException e) {
            cloud.deliver(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }

    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new TuyaWifiActivator(builder);
    }

    public TuyaGwActivator newTuyaGwActivator() {
        return new TuyaGwActivator();
    }
}
