/* Stand-in for the Tuya SDK's gateway activator: the search for gateways on the local network and sub-device pairing through a gateway. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;

public class TuyaGwActivator {

    public TuyaGwSearcher newSearcher() {
        return new TuyaGwSearcher();
    }

    public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
        return new TuyaGwSubActivator(builder);
    }
}
