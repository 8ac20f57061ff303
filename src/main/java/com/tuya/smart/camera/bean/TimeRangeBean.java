/*
 * One cloud recording event with start and end in seconds, a description, a snapshot address and a
 * selection state, all through plain getters and setters.
 */
package com.tuya.smart.camera.bean;

/**
 * 云存储里的一段事件录像：起止时间(秒)、描述、截图
 */
public class TimeRangeBean {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    /**
     * Int seconds: a clip from 100 to 160 lasts 60 seconds.
     */
    private int startTime;
    private int endTime;
    private String describe;
    private String snapshotUrl;
    /**
     * Starts unselected until a caller sets SELECT.
     */
    private STATUS status = STATUS.UN_SELECT;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
