/*
 * Single-method listener that receives each BinaryEvent.
 */
package com.tuya.smart.common;

public interface EventListener {
    void onEvent(BinaryEvent event);
}
