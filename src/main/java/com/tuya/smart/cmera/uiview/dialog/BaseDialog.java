/*
 * Base for full-width dialogs that inflate a subclass-supplied layout and hand its views to
 * convertView. Window dim, gravity and cancelability are applied in onStart, after the dialog's
 * window exists. The setters return this so they can be chained.
 */
package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import unnamed.DialogHolder;

/**
 * 摄像机页面的底部弹窗基类：子类给出布局 id，在 convertView 里取控件
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Must be set before the dialog creates its view, because onCreateView inflates it.
     */
    private int mLayoutId;
    private float mDimAmount = 0.5f;
    private int mGravity = Gravity.BOTTOM;
    private boolean mOutCancel = true;
    protected ViewConvertListener mViewConvertListener;

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public abstract void convertView(DialogHolder holder, BaseDialog dialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        if (getDialog() != null) {
            // Requested before the view is returned, since the title feature must be set before
            // content is shown.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        convertView(new DialogHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            params.gravity = mGravity;
            // Full width, combined with the default BOTTOM gravity, makes the dialog a sheet along
            // the bottom edge.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // With mOutCancel false, back-press and outside touches do not close the dialog.
        setCancelable(mOutCancel);
    }

    public BaseDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }
}
