/* Stand-in for the Tuya SDK's base type of its internal connection listeners. */
package com.tuya.smart.common;

public interface Listener {
}
