/*
 * A task whose run writes a log line and then initializes the instance returned by
 * MeshGlobalManager.getInstance.
 */
package com.tuya.smart.bluemesh;

import com.tuya.smart.android.common.utils.L;

import unnamed.BaseTask;
import unnamed.MeshGlobalManager;

/**
 * 初始化蓝牙mesh
 */
public class MeshAppAsyncPipeLine extends BaseTask {

    @Override
    public void run() {
        L.e("MeshAppAsyncPipeLine", "init MeshGlobalManager");
        MeshGlobalManager.getInstance().init();
    }
}
