/*
 * Final pair of a tag and a byte array, handed to EventListener.onEvent; the array is stored as
 * passed.
 */
package com.tuya.smart.common;

public class BinaryEvent {
    private final String tag;
    private final byte[] data;

    public BinaryEvent(String tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }
}
