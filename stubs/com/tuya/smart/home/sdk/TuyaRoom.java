/* Stand-in for the Tuya home SDK's room handle over the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaRoom implements ITuyaRoom {
    private final long roomId;

    public TuyaRoom(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().moveDevice(devId, roomId), callback);
    }
}
