/*
 * Pairs a fixed DeviceTypeBean with a source type string that can be changed later; type stays
 * null until setType is called.
 */
package com.tuya.smart.scan.bean;

/**
 * 设备类型和它的来源（"oem"：扫码得到的具体产品）
 */
public class DeviceTypeBeanWrapper {
    private final DeviceTypeBean typeBean;
    private String type;

    public DeviceTypeBeanWrapper(DeviceTypeBean typeBean) {
        this.typeBean = typeBean;
    }

    public DeviceTypeBean getTypeBean() {
        return typeBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
