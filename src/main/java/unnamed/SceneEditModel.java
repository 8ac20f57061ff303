/*
 * Edits the scene held by SceneDataModelManager. getScene caches that scene on first use, and most
 * getters and setters act on the cached object in place. Results of cloud calls and gateway checks
 * are reported as numbered codes through resultSuccess and resultError to the handler given at
 * construction. setScene, saveScene and clearScene drop the cache, so the next access reads the
 * manager again. There is a single action list, so all three task getters return that same list.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑中的场景（SceneDataModelManager 中的副本）：动作、条件的增删，保存到云端，删除
 */
public class SceneEditModel extends BaseModel implements IBaseSceneModel {
    /**
     * Cached editing scene; null means the next getScene reads it from the manager again.
     */
    private SmartSceneBean scene;
    private final boolean smart;

    public SceneEditModel(Context context, SafeHandler handler, boolean smart) {
        super(context, handler);
        this.smart = smart;
    }

    @Override
    public SmartSceneBean getScene() {
        if (scene == null) {
            scene = SceneDataModelManager.getInstance().getEditingScene();
            // Missing lists are replaced with empty ones, so callers can add, remove and size them
            // without null checks.
            if (scene.getActions() == null) {
                scene.setActions(new ArrayList<SceneTask>());
            }
            if (scene.getConditions() == null) {
                scene.setConditions(new ArrayList<SceneCondition>());
            }
        }
        return scene;
    }

    @Override
    public List<SceneTask> getAllTasks() {
        return getScene().getActions();
    }

    @Override
    public List<SceneTask> getManualTasks() {
        return getScene().getActions();
    }

    @Override
    public List<SceneTask> getSmartTasks() {
        return getScene().getActions();
    }

    @Override
    public boolean isEffective() {
        // A scene without an id has not been saved yet and counts as effective; a saved scene
        // follows its enabled flag.
        return getScene().getId() == null || getScene().isEnabled();
    }

    @Override
    public String getSceneId() {
        return getScene().getId();
    }

    @Override
    public void setScene(SmartSceneBean sceneBean) {
        SceneDataModelManager.getInstance().setEditingScene(sceneBean);
        scene = null;
    }

    /** 删除前设定任务：网关上的本地场景先从网关移除，全部移除 1110，有失败 1111 */
    @Override
    public void setTaskList(List<SceneTask> taskList) {
        getScene().setActions(taskList);
        if (isLocalScene(taskList)) {
            Map<String, List<SceneTask>> result = validateOnGateway(taskList);
            resultSuccess(result.get("failTasks").isEmpty() ? 1110 : 1111, result);
        }
    }

    /** 有网关下 Zigbee 子设备的任务：场景也存在网关上（本地场景） */
    public static boolean isLocalScene(List<SceneTask> tasks) {
        // A null list counts as empty, so the result is false. The first task whose entity id is a
        // cached Zigbee sub-device makes the result true.
        for (SceneTask task : tasks == null ? new ArrayList<SceneTask>() : tasks) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if (device != null && device.isZigBeeSubDev()) {
                return true;
            }
        }
        return false;
    }

    /** 网关存取子设备的任务：在线的子设备成功（sucTasks），离线的失败（failTasks） */
    private static Map<String, List<SceneTask>> validateOnGateway(List<SceneTask> tasks) {
        // Only Zigbee sub-devices are sorted; other tasks go into neither list. Example: an online
        // sub-device, an offline sub-device and a Wi-Fi plug give one success and one failure, so
        // setTaskList reports 1111.
        ArrayList<SceneTask> suc = new ArrayList<>();
        ArrayList<SceneTask> fail = new ArrayList<>();
        for (SceneTask task : tasks) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if (device != null && device.isZigBeeSubDev()) {
                (device.getIsOnline() ? suc : fail).add(task);
            }
        }
        HashMap<String, List<SceneTask>> result = new HashMap<>();
        result.put("sucTasks", suc);
        result.put("failTasks", fail);
        return result;
    }

    @Override
    public void setTaskLists(List<SceneTask> action, List<SceneTask> condition) {
        // Conditions passed here as tasks are appended after the actions in one new list, so
        // neither argument list is changed.
        List<SceneTask> all = new ArrayList<>(action);
        all.addAll(condition);
        getScene().setActions(all);
    }

    @Override
    public List<SceneCondition> getConditions() {
        return getScene().getConditions();
    }

    @Override
    public List<SceneCondition> getTriggerConditions() {
        return getScene().getConditions();
    }

    @Override
    public void removeCondition(int index) {
        // Out-of-range indexes are ignored instead of throwing.
        if (index >= 0 && index < getConditions().size()) {
            getConditions().remove(index);
        }
    }

    /** 左滑删除的动作：index 行移出 */
    @Override
    public void insertTask(SceneTask sceneTask, int index) {
        if (index >= 0 && index < getAllTasks().size()) {
            getAllTasks().remove(index);
        }
    }

    /** 左滑删除的条件：index 行移出 */
    @Override
    public void insertCondition(SceneCondition condition, int index) {
        removeCondition(index);
    }

    @Override
    public boolean isSmartScene() {
        return smart;
    }

    @Override
    public int getConditionType() {
        return getScene().getMatchType();
    }

    @Override
    public void setSceneType(int type) {
        getScene().setMatchType(type);
    }

    /** 删除该场景：1104 成功，1105 失败 */
    @Override
    public void reloadScene() {
        // The scene is captured before the async call, so the success message carries the deleted
        // scene even if the cache is reset in the meantime.
        final SmartSceneBean deleting = getScene();
        TuyaHomeSdk.getSceneManagerInstance().deleteScene(deleting.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1105, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(1104, deleting);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public String getCoverUrl() {
        return getScene().getBackground();
    }

    /** 是否显示在首页 */
    @Override
    public void setSceneEnabled(boolean isEnabled) {
        getScene().setTop(isEnabled);
    }

    /** 重新取编辑中的场景 */
    @Override
    public void saveScene() {
        scene = null;
        getScene();
    }

    @Override
    public void clearScene() {
        scene = null;
    }

    /** 保存到云端：新场景 1102 / 1103，已有场景 1106 / 1107；本地场景随后再存到网关：全部成功 1108，有失败 1109 */
    @Override
    public void updateScene(SmartSceneBean sceneBean) {
        // Decided before saving: a scene without an id is created and one with an id is updated,
        // which selects the result codes.
        final boolean created = sceneBean.getId() == null;
        // A JSON round trip copies same-named fields from the app bean into the SDK bean. The top
        // flag is carried over separately as stickyOnTop.
        SceneBean bean = JSON.parseObject(JSON.toJSONString(sceneBean), SceneBean.class);
        bean.setStickyOnTop(sceneBean.isTop());
        if (!smart) {
            // Manual scenes are saved without conditions.
            bean.setConditions(null);
        }
        TuyaHomeSdk.getSceneManagerInstance().saveScene(AppContextHolder.getHomeId(), bean, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                // The saved scene is converted back the same way. For a local scene, a second
                // message with 1108 or 1109 follows this one.
                resultSuccess(created ? 1102 : 1106, JSON.parseObject(JSON.toJSONString(result), SmartSceneBean.class));
                if (isLocalScene(result.getActions())) {
                    Map<String, List<SceneTask>> stored = validateOnGateway(result.getActions());
                    resultSuccess(stored.get("failTasks").isEmpty() ? 1108 : 1109, stored);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(created ? 1103 : 1107, errorCode, errorMessage);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Needs at least one action, and a smart scene also needs at least one condition. For
        // example, a smart scene with actions but no conditions is invalid.
        return !getAllTasks().isEmpty() && (!smart || !getConditions().isEmpty());
    }
}
