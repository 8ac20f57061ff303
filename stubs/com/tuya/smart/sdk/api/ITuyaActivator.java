/* Stand-in for the Tuya SDK's activator: one pairing run. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
