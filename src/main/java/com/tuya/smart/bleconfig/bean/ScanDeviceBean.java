/*
 * Holds the fields that describe one device found by a scan, as plain values with getters, setters
 * and a debug toString. The fields are package-private, so code in this package can also set them
 * directly.
 */
package com.tuya.smart.bleconfig.bean;

import android.text.TextUtils;

public class ScanDeviceBean {
    String id;
    String name;
    String providerName;
    String data;
    String configType;
    String productId;
    String configAction;
    /**
     * Starts false in every new bean until setIsbind is called.
     */
    boolean isbind = false;

    public boolean getIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public String getName() {
        // A null name and an empty name both come back as an empty string, so callers never
        // receive null from this getter.
        if (TextUtils.isEmpty(name)) {

            return "";
        }
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfigAction() {
        return configAction;
    }

    public void setConfigAction(String configAction) {
        this.configAction = configAction;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Prints the raw name field, so a missing name appears as null here even though getName
        // returns an empty string.
        return "ScanDeviceBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", providerName='" + providerName + '\'' +
                ", data='" + data + '\'' +
                ", configType='" + configType + '\'' +
                ", productId='" + productId + '\'' +
                ", configAction='" + configAction + '\'' +
                ", isbind=" + isbind +
                '}';
    }
}
