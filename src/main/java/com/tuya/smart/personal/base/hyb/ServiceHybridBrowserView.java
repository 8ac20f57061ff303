/*
 * Every method that takes data receives an untyped Object, and each implementer must interpret it.
 */
package com.tuya.smart.personal.base.hyb;

/**
 * 服务页面：标题、顶栏、右上按钮、电话号码
 */
public interface ServiceHybridBrowserView {
    void setTopTitle(Object data);

    void hideTopBar();

    void showTopBar();

    void topBarBgColor(Object data);

    void setRightUrlButton(Object data);

    void handlePhoneNumber(Object data);
}
