/*
 * Mutable holder for one service entry, with getters and setters only; ServiceBean keeps these in
 * its list.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 一项服务：标题、图标、地址，是否有优惠标记
 */
public class SingleServiceBean {
    private String title;
    private String icon;
    private String url;
    /**
     * A free-form string, unrelated to the discounts flag.
     */
    private String tag;
    /**
     * False until set.
     */
    private boolean discounts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDiscounts() {
        return discounts;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }
}
