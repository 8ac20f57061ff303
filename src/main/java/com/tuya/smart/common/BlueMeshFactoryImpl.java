/*
 * Implements BlueMeshFactory for blue mesh objects. Devices, groups, configs and OTA sessions are
 * constructed anew on every call, while the manager, status listener and client come from each
 * class's getInstance. destroyBlueMeshManager keeps no reference of its own and asks getInstance
 * again.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

public class BlueMeshFactoryImpl implements BlueMeshFactory {
    @Override
    public ITuyaBlueMeshDevice createBlueMeshDevice(String deviceId) {
        return new BlueMeshDeviceImpl(deviceId);
    }

    /**
     * A numeric group id selects BlueMeshGroupImpl, whereas createBlueMeshGroupWithIds builds a
     * BlueMeshNodeGroupImpl from mesh, node and group string ids.
     */
    @Override
    public ITuyaBlueMeshGroup createBlueMeshGroup(long groupId) {
        return new BlueMeshGroupImpl(groupId);
    }

    @Override
    public ITuyaBlueMeshGroup createBlueMeshGroupWithIds(String meshId, String nodeId, String groupId) {
        return new BlueMeshNodeGroupImpl(meshId, nodeId, groupId);
    }

    @Override
    public IBlueMeshManager getBlueMeshManager() {
        return BlueMeshManagerImpl.getInstance();
    }

    /**
     * Calls onDestroy on whatever BlueMeshManagerImpl.getInstance returns at this moment.
     */
    @Override
    public void destroyBlueMeshManager() {
        BlueMeshManagerImpl.getInstance().onDestroy();

    }

    @Override
    public IMeshStatusListener getMeshStatusListener() {
        return MeshStatusListenerImpl.getInstance();
    }


    @Override
    public ITuyaBlueMeshClient getBlueMeshClient() {
        return BlueMeshClientImpl.getInstance();
    }

    @Override
    public ITuyaBlueMeshConfig createBlueMeshConfig() {
        return new BlueMeshConfigImpl();
    }

    /**
     * The builder goes straight to a new BlueMeshOtaImpl on each call.
     */
    @Override
    public ITuyaBlueMeshOta createBlueMeshOta(TuyaBlueMeshOtaBuilder builder) {
        return new BlueMeshOtaImpl(builder);
    }
}
