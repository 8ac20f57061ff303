/* Stand-in for the Tuya SDK's listener told when the home's scenes change in the cloud. */
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();
}
