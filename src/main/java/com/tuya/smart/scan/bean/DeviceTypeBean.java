/*
 * Plain holder for a device type: pid, name, category, an int capability, uuid and a display map.
 * No setter checks what it stores.
 */
package com.tuya.smart.scan.bean;

import java.util.Map;

/**
 * 扫码得到的设备类型（云端品类配置）
 */
public class DeviceTypeBean {
    private String pid;
    private String name;
    private String category;
    /**
     * Kept as a raw int; this class gives it no meaning.
     */
    private int capability;
    private String uuid;
    /**
     * Values are typed only as Object. getDisplay returns this same map, so changes made through
     * it are seen by the bean.
     */
    private Map<String, Object> display;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Map<String, Object> getDisplay() {
        return display;
    }

    public void setDisplay(Map<String, Object> display) {
        this.display = display;
    }
}
