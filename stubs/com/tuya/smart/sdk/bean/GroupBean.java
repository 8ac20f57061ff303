/* Stand-in for the Tuya SDK's device group: the devices a command to the group goes to. */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {
    private long id;
    private String name;
    private String iconUrl;
    private String meshId;
    private int type;
    private boolean share;
    private final List<DeviceBean> deviceBeans = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMeshId() {
        return meshId;
    }

    public int getType() {
        return type;
    }

    public boolean isShare() {
        return share;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public int getDeviceNum() {
        return deviceBeans.size();
    }

    private String productId;
    private String category;

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /** 0, 2: mesh groups, 1: Wi-Fi group */
    public void setType(int type) {
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }
}
