/*
 * View contract that shows a scene's task list and name and resizes its content for a list size
 * and a maximum.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.scene.house.bean.SceneTaskWrapper;

import java.util.List;

public interface ISceneExecuteView {
    void updateSceneTaskList(List<SceneTaskWrapper> sceneTaskList);

    void resetContentLayoutHeight(int listSize, int maxNum);

    void updateSceneName(String sceneName);
}
