/*
 * Holds the result of the code-parsing request. actionName names the action, and actionData is an
 * untyped Object that callers must cast or convert.
 */
package com.syteno.stencil.bean.scan;

/**
 * 云端解析扫码内容的结果：动作和数据
 */
public class ScanBean {
    private String actionName;
    private Object actionData;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getActionData() {
        return actionData;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }
}
