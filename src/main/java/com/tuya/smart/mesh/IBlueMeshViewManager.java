/*
 * Builds a header View from the caller's inflater and parent, with release to end its use.
 */
package com.tuya.smart.mesh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 蓝牙 mesh 模块提供的头部视图
 */
public interface IBlueMeshViewManager {
    View createView(LayoutInflater inflater, ViewGroup parent, boolean attachToParent);

    void release();
}
