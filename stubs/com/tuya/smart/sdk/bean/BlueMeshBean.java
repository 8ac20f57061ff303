/* Stand-in for the Tuya SDK's Bluetooth mesh network of a home. */
package com.tuya.smart.sdk.bean;

public class BlueMeshBean {
    private String meshId;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }
}
