/*
 * Holds the result of the push status query. The flag is a string, so callers compare it with "1"
 * rather than treating it as a boolean.
 */
package com.syteno.stencil.bean.push;

/**
 * 本机的推送开关："1" 开，"0" 关
 */
public class PushStatusBean {
    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
