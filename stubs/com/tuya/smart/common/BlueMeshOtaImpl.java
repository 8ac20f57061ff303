/* Stand-in for the Tuya SDK's mesh firmware update implementation (its settings). */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;

public class BlueMeshOtaImpl implements ITuyaBlueMeshOta {
    private final TuyaBlueMeshOtaBuilder builder;

    public BlueMeshOtaImpl(TuyaBlueMeshOtaBuilder builder) {
        this.builder = builder;
    }
}
