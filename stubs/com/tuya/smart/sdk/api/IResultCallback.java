/* Stand-in for the Tuya SDK's plain result callback of a cloud command. */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
