/* Stand-in for the Tuya SDK's mesh status listener API (com.tuya.smart.common.BlueMeshFactoryImpl). */
package com.tuya.smart.sdk.api.bluemesh;

public interface IMeshStatusListener {
}
