package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

public interface IOperateListModel
{
    void bindCondition(SceneCondition condition);
    void bindConditionValue(SceneCondition condition,String operate);
    void addTask(String type, SceneTask task);
    void removeTask(String type,SceneTask task);
}
