package com.tuya.smart.personal.base.bean;

/**
 * 应用公共配置：隐私政策与常见问题地址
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
