/*
 * Implements LeScanResponse and declares no members other than an empty nested listener interface.
 */
package com.tuya.smart.bluetooth;

import com.tuya.smart.bluetooth.scan.LeScanResponse;

public class TuyaBleScanner implements LeScanResponse {

    public interface OnScanListener {
    }
}
