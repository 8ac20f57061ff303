/* Stand-in for the Tuya SDK's rename callback. */
package com.tuya.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
