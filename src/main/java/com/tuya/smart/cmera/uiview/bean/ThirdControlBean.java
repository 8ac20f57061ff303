/*
 * Plain bean for a third-party service entry: a display name, a page URL and an integer attribute
 * sign. It has only getters and setters, with no validation.
 */
package com.tuya.smart.cmera.uiview.bean;

/**
 * 第三方服务：名称、页面地址，设备 attribute 的第几位表示支持
 */
public class ThirdControlBean {
    private String name;
    private String url;
    private int attributeSign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }
}
