/*
 * Holds one cloud page address entry, split into key, domain, port and path, with getters and
 * setters only. Callers join the parts into a full address.
 */
package com.tuya.smart.camera.bean;

/**
 * 云服务网页地址：key (ipc, ipc_device_service)、域名、端口、路径
 */
public class CloudUrlBean {
    private String key;
    private String appDomain;
    /**
     * The port is kept as a string, not a number.
     */
    private String appPort;
    private String uri;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    public String getAppPort() {
        return appPort;
    }

    public void setAppPort(String appPort) {
        this.appPort = appPort;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
