/*
 * Holds one custom tracking event. All three fields are strings, so the times are kept as text
 * rather than numbers.
 */
package com.syteno.stencil.bean;

/**
 * 一条自定义埋点: n 页面, et 进入时间(秒), st 停留时长(秒)
 */
public class DotBean {
    private String n;
    private String et;
    private String st;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
