/*
 * Plain bean for a MIST style configuration. It holds a style name and three PageBean entries, for
 * the home, phone-binding and password-recovery pages, which callers read through getters such as
 * getPhoneBind.
 */
package com.tuya.smart.mistbase.bean;

/**
 * MIST 配置（mist_style1_config.json）：风格名、首页、绑定手机页、找回密码页
 */
public class MistConfigBean {

    private String styleName;
    private PageBean home;
    /**
     * PersonalInfoActivity uses this page's name as the template id when it opens the
     * phone-binding page.
     */
    private PageBean phoneBind;
    private PageBean foundPassword;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public PageBean getHome() {
        return home;
    }

    public void setHome(PageBean home) {
        this.home = home;
    }

    public PageBean getPhoneBind() {
        return phoneBind;
    }

    public void setPhoneBind(PageBean phoneBind) {
        this.phoneBind = phoneBind;
    }

    public PageBean getFoundPassword() {
        return foundPassword;
    }

    public void setFoundPassword(PageBean foundPassword) {
        this.foundPassword = foundPassword;
    }
}
