/*
 * Holds one preset-point reply as a type code plus a nested DataBean carrying the result code,
 * through plain getters and setters.
 */
package com.tuya.smart.camera.bean;

/**
 * 摄像机对预置点操作的回复：type 1 添加、2 删除、3 转到；data.error 0/1 完成，10001 数量已满，10002 巡航中，10003 删除数量超限
 */
public class CameraCloudPlatformError {
    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested holder, so the result code sits under a data object, matching the data.error path.
     */
    public static class DataBean {
        /**
         * Stays 0 when never set.
         */
        private int error;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }
    }
}
