/* Stand-in for the Tuya home SDK's handle on one room of a home. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    /** puts the device of the same home in this room (out of the room it was in) */
    void addDevice(String devId, IResultCallback callback);
}
