/* Stand-in for the Tuya SDK's mesh client API, handed out by com.tuya.smart.common.BlueMeshFactoryImpl. */
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshClient {
}
