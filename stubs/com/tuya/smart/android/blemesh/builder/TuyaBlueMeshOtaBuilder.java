/* Stand-in for the Tuya SDK's settings of a mesh firmware update (com.tuya.smart.common.BlueMeshFactoryImpl.createBlueMeshOta). */
package com.tuya.smart.android.blemesh.builder;

public class TuyaBlueMeshOtaBuilder {
}
