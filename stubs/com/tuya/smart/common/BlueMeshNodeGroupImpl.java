/* Stand-in for the Tuya SDK's mesh group addressed by mesh, node and group ids. */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;

public class BlueMeshNodeGroupImpl implements ITuyaBlueMeshGroup {
    private final String meshId;
    private final String nodeId;
    private final String groupId;

    public BlueMeshNodeGroupImpl(String meshId, String nodeId, String groupId) {
        this.meshId = meshId;
        this.nodeId = nodeId;
        this.groupId = groupId;
    }
}
