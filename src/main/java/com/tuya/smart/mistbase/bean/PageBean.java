/*
 * Recursive page description: a name, template names, and child pages of the same type, nesting to
 * any depth.
 */
package com.tuya.smart.mistbase.bean;

import java.util.List;

/**
 * MIST 页面配置：名字、模板、子页面
 */
public class PageBean {

    private String name;
    private List<String> templates;
    private List<PageBean> subPages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTemplates() {
        return templates;
    }

    /**
     * Setters keep the caller's list itself, so later edits to that list show through the getter.
     */
    public void setTemplates(List<String> templates) {
        this.templates = templates;
    }

    public List<PageBean> getSubPages() {
        return subPages;
    }

    public void setSubPages(List<PageBean> subPages) {
        this.subPages = subPages;
    }
}
