/*
 * Describes a scene to execute: its name, whether it can run, its wrapped tasks and their types,
 * and a check for tasks by device id.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.scene.house.bean.SceneTaskWrapper;

import java.util.List;

public interface ISceneExecuteModel {
    String getExecuteName();

    boolean isExecutable();

    boolean containsTask(String devId);

    List<SceneTaskWrapper> getTaskWrappers();

    List<SceneTaskWrapper> getExecuteTasks();

    void addExecuteTask(SceneTaskWrapper task);

    List<Integer> getTaskTypes();

}
