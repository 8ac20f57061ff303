/*
 * Lets the user of a dialog fetch its views and bind data, using the same signature as
 * BaseDialog.convertView.
 */
package com.tuya.smart.cmera.uiview.dialog;

import unnamed.DialogHolder;

/**
 * 由弹窗使用者取控件、绑定数据
 */
public interface ViewConvertListener {
    void convertView(DialogHolder holder, BaseDialog dialog);
}
