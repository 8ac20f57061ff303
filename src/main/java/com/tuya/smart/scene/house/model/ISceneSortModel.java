/*
 * Model contract for reordering a list of scenes and deleting one scene.
 */
package com.tuya.smart.scene.house.model;

import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortModel {
    void sortScenes(List<SmartSceneBean> sceneBeanList);

    void deleteScene(SmartSceneBean smartSceneBean);
}
