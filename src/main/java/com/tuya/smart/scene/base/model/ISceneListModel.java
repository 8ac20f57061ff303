package com.tuya.smart.scene.base.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scene list model in the MVP layer. getSceneMap is keyed by group type, and positions from
 * getScenePosition are zero-based.
 */
public interface ISceneListModel extends IModel {

    /**
     * 加载场景
     */
    void loadScenes();

    /**
     * 获取场景
     *
     * @return Key group:类型
     */
    Map<String, SmartSceneBean> getSceneMap();

    /**
     * 通过菜单获取相应场景的位置
     *
     * @param sceneMenuBean 菜单
     * @return 位置 例如 0 是第一个场景
     */
    int getScenePosition(SceneMenuBean sceneMenuBean);

    /**
     * 刷新场景列表
     */
    void refreshSceneList();

    /**
     * 获取场景背景列表
     *
     * @return 场景背景列表
     */
    ArrayList<String> getBgList();

    /**
     * 从菜单选项中获取场景实例
     */
    SmartSceneBean getSceneByMenu(SceneMenuBean sceneMenuBean);


    /**
     * 删除场景
     *
     * @param sceneMenuBean 菜单选项
     */
    void removeScene(SceneMenuBean sceneMenuBean);

    /**
     * 拖动位置排序
     *
     * @param sceneBean     被移动的场景
     * @param fromInt       起始位置
     * @param targetPostion 目标位置
     */
    void moveScene(SmartSceneBean sceneBean, int fromInt, int targetPostion);


    /**
     * 更改是否启用
     */
    void updateSceneEnable(String sceneId, boolean enable);

    /**
     * 判断是否可以继续加载更多
     */
    boolean hasMoreScenes();

    /**
     * 批量删除场景任务
     */

    void deleteTasks(List<SceneTask> listTask);


}
