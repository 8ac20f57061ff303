/*
 * Dialog whose view binding is delegated entirely to the convert listener held by BaseDialog; when
 * no listener has been set, convertView leaves the inflated view as it is.
 */
package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import unnamed.DialogHolder;

public class PanelDialog extends BaseDialog {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(DialogHolder holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }
}
