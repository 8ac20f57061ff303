/* Stand-in for the camera SDK's preset request that turns the camera to a point (type 3). */
package com.tuya.smart.camera.camerasdk.bean;

public class MemoryPointBean {
    private int type;
    private MemoryPointData data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MemoryPointData getData() {
        return data;
    }

    public void setData(MemoryPointData data) {
        this.data = data;
    }
}
