/* Stand-in for the Tuya SDK's group listener: what the cloud pushes about one group. */
package com.tuya.smart.sdk.api;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onGroupRemoved(long groupId);

    void onGroupInfoUpdate(long groupId);
}
