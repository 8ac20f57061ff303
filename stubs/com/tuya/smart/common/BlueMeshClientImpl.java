/* Stand-in for the Tuya SDK's mesh client implementation (one per app). */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;

public class BlueMeshClientImpl implements ITuyaBlueMeshClient {
    private static final BlueMeshClientImpl INSTANCE = new BlueMeshClientImpl();

    public static BlueMeshClientImpl getInstance() {
        return INSTANCE;
    }
}
