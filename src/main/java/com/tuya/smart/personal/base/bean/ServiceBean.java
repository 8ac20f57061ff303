/*
 * Groups SingleServiceBean items under a title; the list is stored and returned by reference and
 * is null until set.
 */
package com.tuya.smart.personal.base.bean;

import java.util.List;

/**
 * 一组服务
 */
public class ServiceBean {
    private String title;
    private List<SingleServiceBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SingleServiceBean> getList() {
        return list;
    }

    public void setList(List<SingleServiceBean> list) {
        this.list = list;
    }
}
