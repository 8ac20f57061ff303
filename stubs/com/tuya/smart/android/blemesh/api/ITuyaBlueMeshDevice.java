/* Stand-in for the Tuya SDK's mesh device API, handed out by com.tuya.smart.common.BlueMeshFactoryImpl. */
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshDevice {
}
