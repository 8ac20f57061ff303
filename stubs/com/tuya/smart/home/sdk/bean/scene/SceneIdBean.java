/* Stand-in for the Tuya home SDK's local (Zigbee gateway) scene id of a task. */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class SceneIdBean implements Serializable {
    private String gwId;
    private String gid;
    private String sid;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
