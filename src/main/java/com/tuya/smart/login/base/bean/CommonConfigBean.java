/*
 * Holds two string settings, privacy and faq, through plain getters and setters; both stay null
 * until set.
 */
package com.tuya.smart.login.base.bean;

/**
 * 通用配置：隐私政策和常见问题的链接
 */
public class CommonConfigBean {
    private String privacy;
    private String faq;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }
}
