/*
 * View contract that resizes its content over a duration, hides a failure button, and refreshes
 * two task lists with a per-key progress level map.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ISceneZigbeeView {
    void resetContentLayoutHeight(int height, int duration);

    void hideFailButton();

    void updateSceneTaskList(List<SceneTask> sc, List<SceneTask> mSceneTaskList, Map<String, Integer> mProgressLevelMap);
}
