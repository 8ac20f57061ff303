/* Stand-in for the Tuya SDK's mesh group implementation (a group id). */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;

public class BlueMeshGroupImpl implements ITuyaBlueMeshGroup {
    private final long groupId;

    public BlueMeshGroupImpl(long groupId) {
        this.groupId = groupId;
    }
}
