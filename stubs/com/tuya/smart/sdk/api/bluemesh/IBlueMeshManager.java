/* Stand-in for the Tuya SDK's mesh manager API (com.tuya.smart.common.BlueMeshFactoryImpl). */
package com.tuya.smart.sdk.api.bluemesh;

public interface IBlueMeshManager {
}
