/*
 * Immutable payload holding the id of one group, set once through the constructor.
 */
package com.syteno.stencil.event.type;

/**
 * 要打开面板的群组
 */
public class GroupDeviceJumpEventModel {
    private final long groupId;

    public GroupDeviceJumpEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
