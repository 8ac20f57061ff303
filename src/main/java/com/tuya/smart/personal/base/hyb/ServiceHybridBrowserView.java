package com.tuya.smart.personal.base.hyb;

/**
 * 服务页面：右上按钮、电话号码
 */
public interface ServiceHybridBrowserView {
    void setRightUrlButton(Object data);

    void handlePhoneNumber(Object data);
}
