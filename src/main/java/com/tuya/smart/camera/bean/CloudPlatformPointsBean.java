/*
 * Plain holder for one preset point, with getters and setters only.
 */
package com.tuya.smart.camera.bean;

/**
 * 云台预置点（记忆点）：云端 id、摄像机上的 mpId、名称
 */
public class CloudPlatformPointsBean {
    /**
     * This is the id that renameMemoryPoint sends as "id".
     */
    private String id;
    /**
     * Kept as a string, separate from the cloud id.
     */
    private String mpId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
