package com.tuya.smart.mesh;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * 蓝牙 mesh 模块的群组管理
 */
public interface IBlueMeshMoreManager {
    /**
     * 解散 mesh 群组
     */
    void dismissGroup(GroupBean groupBean, IResultCallback callback);
}
