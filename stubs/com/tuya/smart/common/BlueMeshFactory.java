/* Stand-in for the Tuya SDK's factory of its mesh implementations, which com.tuya.smart.common.BlueMeshFactoryImpl implements. */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

public interface BlueMeshFactory {
    ITuyaBlueMeshDevice createBlueMeshDevice(String deviceId);

    ITuyaBlueMeshGroup createBlueMeshGroup(long groupId);

    ITuyaBlueMeshGroup createBlueMeshGroupWithIds(String meshId, String nodeId, String groupId);

    IBlueMeshManager getBlueMeshManager();

    void destroyBlueMeshManager();

    IMeshStatusListener getMeshStatusListener();

    ITuyaBlueMeshClient getBlueMeshClient();

    ITuyaBlueMeshConfig createBlueMeshConfig();

    ITuyaBlueMeshOta createBlueMeshOta(TuyaBlueMeshOtaBuilder builder);
}
