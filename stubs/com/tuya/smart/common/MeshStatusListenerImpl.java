/* Stand-in for the Tuya SDK's mesh status listener implementation (one per app). */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

public class MeshStatusListenerImpl implements IMeshStatusListener {
    private static final MeshStatusListenerImpl INSTANCE = new MeshStatusListenerImpl();

    public static MeshStatusListenerImpl getInstance() {
        return INSTANCE;
    }
}
