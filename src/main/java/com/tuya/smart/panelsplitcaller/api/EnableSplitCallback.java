/*
 * Called once the split-panel service is ready to run.
 */
package com.tuya.smart.panelsplitcaller.api;

public interface EnableSplitCallback {
    void onEnabled();
}
