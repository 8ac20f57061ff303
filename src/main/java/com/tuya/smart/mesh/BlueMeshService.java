package com.tuya.smart.mesh;

import android.app.Activity;

/**
 * 蓝牙 mesh 模块服务，由 mesh 模块在 ServiceLocator 中注册
 */
public abstract class BlueMeshService {
    /**
     * Each call builds a view manager for the given activity; call release on it when done.
     */
    public abstract IBlueMeshViewManager getBlueMeshViewManager(Activity activity);

    public abstract IBlueMeshMoreManager getBlueMeshMoreManager();
}
