/*
 * Holds the current home's scenes in one shared instance. loadScenes fetches the home's scenes
 * through the Tuya SDK and converts each SceneBean into a SmartSceneBean. It splits them into
 * manual scenes (no conditions) and smart scenes (at least one condition) and indexes every scene
 * by id. A separate slot holds a copy of the scene being edited, and the condition, task and
 * precondition save methods pass a scene id and payload on to SceneConditionManager,
 * SceneActionManager or ScenePreConditionManager. clear empties the lists and map and drops the
 * editing copy, so the getters return nothing until loadScenes runs again.
 */
package com.tuya.smart.scene.house.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.SceneConditionManager;
import unnamed.ScenePreConditionManager;
import unnamed.SceneActionManager;

public class SceneDataModelManager {

    /**
     * Scenes without conditions. getManualScenes returns this list itself, not a copy, and each
     * successful load assigns a new list, so references taken before a reload keep the old
     * contents.
     */
    private List<SmartSceneBean> manualScenes = new ArrayList<>();

    /**
     * Scenes with at least one condition, handed out and replaced on reload the same way as
     * manualScenes.
     */
    private List<SmartSceneBean> smartScenes = new ArrayList<>();

    /**
     * Every loaded or added scene by id; a reload adds and overwrites entries but never drops ids
     * missing from the new result, only clear() does.
     */
    private Map<String, SmartSceneBean> sceneMap = new HashMap<>();

    /**
     * Public, so assigning it directly skips the list copying done in setEditingScene.
     */
    public SmartSceneBean editingScene;

    /**
     * True after a load only if some manual scene is marked top; smart scenes never set it.
     */
    private boolean hasTopScene;

    /**
     * The JVM creates the single instance once, when SingletonHolder is first loaded on the first
     * call here.
     */
    public static SceneDataModelManager getInstance() {
        return SceneDataModelManager.SingletonHolder.instance;
    }

    /**
     * A non-negative index replaces the condition at that position and any negative index appends;
     * for example 0 replaces the first condition, -1 adds a new one.
     */
    public void saveCondition(String sceneId, SceneCondition sceneCondition, int index) {
        if (index > -1) {
            SceneConditionManager.getInstance().replaceCondition(sceneId, sceneCondition, index);
        } else {
            SceneConditionManager.getInstance().addCondition(sceneId,sceneCondition);
        }
    }

    /**
     * Unlike saveCondition there is no append branch for negative indexes; new tasks go through
     * addTask.
     */
    public void saveTask(String sceneId, SceneTask sceneTask, int index) {
        SceneActionManager.getInstance().replaceAction(sceneId,sceneTask,index);
    }

    public void addTask(String sceneId, SceneTask sceneTask) {
        SceneActionManager.getInstance().addAction(sceneId,sceneTask);
    }

    public void removeTask(String sceneId, int index) {
        SceneActionManager.getInstance().removeAction(sceneId,index);
    }

    /**
     * The int argument is passed as the type argument of replaceActionsOfType.
     */
    public void saveTasks(String sceneId, List<SceneTask> sceneTasks, int device) {
        SceneActionManager.getInstance().replaceActionsOfType(sceneId,sceneTasks,device);
    }

    public void savePreCondition(String sceneId, PreCondition preCondition) {
        ScenePreConditionManager.getInstance().setPreCondition(sceneId,preCondition);
    }

    /**
     * Returns whatever resetToAllDayPreCondition gives for this id, so calling it is not a plain
     * read.
     */
    public List<PreCondition> getPreConditions(String sceneId) {
        return ScenePreConditionManager.getInstance().resetToAllDayPreCondition(sceneId);
    }

    public List<SmartSceneBean> getManualScenes() {
        return manualScenes;
    }

    public List<SmartSceneBean> getSmartScenes() {
        return smartScenes;
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return sceneMap;
    }

    /**
     * Null for any id not loaded or added yet.
     */
    public SmartSceneBean getSceneById(String sceneId) {
        return sceneMap.get(sceneId);
    }

    /**
     * Overwrites a scene with the same id, and does not put the scene into the manual or smart
     * lists.
     */
    public void addScene(SmartSceneBean smartSceneBean) {
        sceneMap.put(smartSceneBean.getId(), smartSceneBean);
    }

    /**
     * The first call creates an empty scene and calls getPreConditions with a null id, discarding
     * the returned list; later calls return the same object until clear() or setEditingScene
     * replaces it.
     */
    public SmartSceneBean getEditingScene() {
        if (editingScene == null){
            editingScene = new SmartSceneBean();
            getPreConditions(null);
        }
        return editingScene;
    }

    /**
     * Shallow copy: actions, conditions and preconditions get new ArrayLists, so adding or
     * removing items leaves the source bean untouched, but the items themselves are shared; null
     * lists stay unset on the copy.
     */
    public void setEditingScene(SmartSceneBean editingScene) {
        // 复制一个对象
        SmartSceneBean copy = new SmartSceneBean();
        if (editingScene.getActions() != null) {
            copy.setActions(new ArrayList<>(editingScene.getActions()));
        }
        copy.setBackground(editingScene.getBackground());
        if (editingScene.getConditions() != null) {
            copy.setConditions(new ArrayList<>(editingScene.getConditions()));
        }
        if (editingScene.getPreConditions() != null) {
            copy.setPreConditions(new ArrayList<>(editingScene.getPreConditions()));
        }
        copy.setCode(editingScene.getCode());
        copy.setId(editingScene.getId());
        copy.setName(editingScene.getName());
        copy.setMatchType(editingScene.getMatchType());
        copy.setBoundForPanel(editingScene.isBoundForPanel());
        copy.setEnabled(editingScene.isEnabled());
        copy.setTop(editingScene.isTop());
        this.editingScene = copy;
    }

    /**
     * onScenesLoaded fires after both lists and the map are updated; onLoadFailed passes the SDK's
     * error code and message through.
     */
    public interface SceneDataRequestListener {
        void onScenesLoaded();

        void onLoadFailed(String errorCode, String errorMsg);
    }

    public void loadScenes(final SceneDataRequestListener listener) {
        // With home id 0 it returns without calling either listener method, so a caller waiting on
        // the listener gets no callback.
        if (AppContextHolder.getHomeId() == 0) {
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(AppContextHolder.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {

            @Override
            public void onSuccess(List<SceneBean> result) {
                handleSceneList(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                listener.onLoadFailed(errorCode, errorMsg);
            }

            // Example: scenes A (no conditions, top) and B (two conditions) give manual [A], smart
            // [B] and hasTopScene true.
            public void handleSceneList(List<SceneBean> result) {
                hasTopScene = false;
                List<SmartSceneBean> mSceneList = new ArrayList<>();
                List<SmartSceneBean> autoSceneList = new ArrayList<>();
                for (SceneBean sceneBean : result) {
                    SmartSceneBean mSceneBean = new SmartSceneBean();
                    mSceneBean.setEnabled(sceneBean.isEnabled());
                    mSceneBean.setActions(sceneBean.getActions());
                    mSceneBean.setBackground(sceneBean.getBackground());
                    mSceneBean.setCode(sceneBean.getCode());
                    mSceneBean.setId(sceneBean.getId());
                    mSceneBean.setName(sceneBean.getName());
                    mSceneBean.setConditions(sceneBean.getConditions());
                    mSceneBean.setTop(sceneBean.isStickyOnTop());
                    mSceneBean.setMatchType(sceneBean.getMatchType());
                    mSceneBean.setBoundForPanel(sceneBean.isBoundForPanel());
                    mSceneBean.setPreConditions(sceneBean.getPreConditions());

                    // Null and empty condition lists are both treated as manual scenes.
                    if (sceneBean.getConditions() == null || sceneBean.getConditions().size() == 0) {
                        if (mSceneBean.isTop()) {
                            hasTopScene = true;
                        }
                        mSceneList.add(mSceneBean);
                    } else {
                        autoSceneList.add(mSceneBean);
                    }
                    sceneMap.put(sceneBean.getId(), mSceneBean);
                }
                Map<String, List<SmartSceneBean>> sceneList = new HashMap<>();
                sceneList.put("manual", mSceneList);
                sceneList.put("smart", autoSceneList);
                // The fields are swapped only after the whole result is converted, so the getters
                // keep returning the old lists until this point.
                manualScenes = mSceneList;
                smartScenes = autoSceneList;
                listener.onScenesLoaded();
            }
        });
    }

    static class SingletonHolder {
        private static final SceneDataModelManager instance = new SceneDataModelManager();
    }


    /**
     * Empties the current list objects in place, so lists previously returned by the getters also
     * become empty; the next getEditingScene builds a fresh scene.
     */
    public void clear() {
        if (manualScenes != null) {
            manualScenes.clear();
        }
        if (smartScenes != null) {
            smartScenes.clear();
        }
        if (sceneMap != null) {
            sceneMap.clear();
        }
        if (editingScene != null) {
            editingScene = null;
        }
    }
}
