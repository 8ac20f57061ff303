/* Stand-in for BluetoothKit's search result: a device's address and its advertisement. */
package com.inuker.bluetooth.library.search;

public class SearchResult {
    private final String address;
    public final byte[] scanRecord;

    public SearchResult(String address, byte[] scanRecord) {
        this.address = address;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return address;
    }
}
