/*
 * Declares loaders that fill an operation list from a scene condition, a device condition, or a
 * device or group task.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

public interface IOperateListModel
{
    void loadCondition(SceneCondition condition);
    void loadDevCondition(SceneCondition condition,String devId);
    void loadDeviceOperateData(String devId, SceneTask task);
    void loadGroupOperateData(String groupId,SceneTask task);
}
