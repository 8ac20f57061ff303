/*
 * Outcome of a link attempt; onFailure gets an error code such as ERROR_LINK.
 */
package com.tuya.smart.panelsplitcaller.api;

public interface SymlinkCallback {
    void onSuccess();

    void onFailure(int code);
}
