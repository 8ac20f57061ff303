/*
 * Builds a header view from arguments that follow LayoutInflater.inflate's order, and offers
 * release for cleanup afterwards.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 配网页面的 mesh 头部视图
 */
public interface IMeshHeadView {
    View createView(LayoutInflater inflater, ViewGroup parent, boolean attachToParent);

    void release();
}
