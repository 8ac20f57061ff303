/* Stand-in for the Tuya SDK's listener of a Bluetooth firmware transfer: progress in percent, then success or failure. */
package com.tuya.smart.sdk.api;

public interface IBleOtaListener {
    void onProgress(int percent);

    void onSuccess();

    void onFail(String errorCode, String errorMsg);
}
