/* Stand-in for the Tuya SDK's mesh manager implementation (one per app). */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;

public class BlueMeshManagerImpl implements IBlueMeshManager {
    private static final BlueMeshManagerImpl INSTANCE = new BlueMeshManagerImpl();

    public static BlueMeshManagerImpl getInstance() {
        return INSTANCE;
    }

    public void onDestroy() {
    }
}
