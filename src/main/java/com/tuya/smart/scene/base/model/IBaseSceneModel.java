/*
 * Declares the model behind one scene being edited: it holds the SmartSceneBean, its tasks and its
 * conditions, and lets callers insert tasks and conditions at an index, remove a condition by
 * index, set the and/or joining type, and reload, save, clear or update the scene. Tasks come back
 * both as one list and split into manual and smart groups, and conditions both whole and as
 * trigger conditions.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public interface IBaseSceneModel {
    /**
     * 场景的一些基本属性，如ID，NAME，ICO
     */
    SmartSceneBean getScene();

    /**
     * 场景对应的Task列表
     */
    List<SceneTask> getAllTasks();

    /**
     * 获取手动场景的执行Task
     */
    List<SceneTask> getManualTasks();

    /**
     * 获取智能场景的执行Task
     */
    List<SceneTask> getSmartTasks();

    /**
     * 场景是否有效
     */
    boolean isEffective();

    /**
     * 获取场景ID
     */
    String getSceneId();


    /**
     * 设置场景
     */
    void setScene(SmartSceneBean sceneBean);

    /**
     * 设置场景执行Task列表
     */
    void setTaskList(List<SceneTask> taskList);

    /**
     * Takes two lists in one call, and both parameters have the SceneTask type.
     */
    void setTaskLists(List<SceneTask> action, List<SceneTask> condition);

    /**
     * 获取场景条件
     */
    List<SceneCondition> getConditions();

    /**
     * 获取触发条件
     */
    List<SceneCondition> getTriggerConditions();

    /**
     * 移除条件
     */
    void removeCondition(int index);

    /**
     * 添加Task
     */
    void insertTask(SceneTask sceneTask, int index);

    /**
     * 添加Condition
     */
    void insertCondition(SceneCondition condition, int index);


    /**
     * 判断当前场景是否智能场景
     */
    boolean isSmartScene();

    /**
     * 获取当前场景的条件拼接方式 and/or
     */
    int getConditionType();

    /**
     * 设置条件拼接方式
     */

    void setSceneType(int type);

    /**
     * 重新加载场景
     */
    void reloadScene();

    /**
     * 判断当前场景是否已加载
     */
    boolean isLoaded();

    /**
     * 获取当前场景封面图片
     */
    String getCoverUrl();

    /**
     * 设置场景是否打开
     */
    void setSceneEnabled(boolean isEnabled);

    /**
     * 保存场景
     */
    void saveScene();

    /**
     * 将已有场景上的任务清除
     */
    void clearScene();

    /**
     * 修改现有场景名称、图片信息
     */
    void updateScene(SmartSceneBean sceneBean);

    boolean isValid();
}
