/*
 * Edits the action list of the scene currently being edited, as held by SceneDataModelManager,
 * through a lazily created singleton. Each mutating method first fetches the editing scene and
 * does nothing unless it exists and its id equals the given id, so callers must pass that scene's
 * id. Actions can be replaced or removed by index, appended one at a time, or swapped in bulk by
 * executor category. When the scene has no action list yet, appending or bulk replacement creates
 * one. isSupportedExecutor checks an executor string against the fixed list below.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SceneActionManager {

    /**
     * Executor names accepted by isSupportedExecutor, which scans this array in order.
     */
    public static final String[] SUPPORTED_EXECUTORS = new String[]{
            "ruleTrigger",
            "ruleEnable",
            "ruleDisable",
            "appPushTrigger",
            "mobileVoiceSend",
            "deviceGroupDpIssue",
            "irIssue",
            "dpIssue",
            "delay"
    };

    /**
     * Holder-class idiom: INSTANCE is built the first time InstanceHolder is loaded, which the JVM
     * does once, under its class-initialisation lock.
     */
    public static SceneActionManager getInstance() {
        return SceneActionManager.InstanceHolder.INSTANCE;
    }

    public void replaceAction(String id, SceneTask sceneTask, int position) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(id, smartSceneBean.getId())) {
            List<SceneTask> sceneTaskList = smartSceneBean.getActions();
            // Only an existing index is replaced; a position equal to or past the size, or a
            // missing list, makes the call a no-op rather than an append.
            if(sceneTaskList != null && sceneTaskList.size() > position) {
                //Replace at specified index
                smartSceneBean.getActions().remove(position);
                smartSceneBean.getActions().add(position,sceneTask);
            }
        }
    }

    public void addAction(String id, SceneTask sceneTask) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(id, smartSceneBean.getId())) {
            // The device is looked up up front because it is needed both for the removed-device
            // test and for the Zigbee grouping below.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
            // A dpIssue action whose device is no longer known is rejected with a toast and not
            // added; other executors are added even when no device matches their entity id.
            if (TextUtils.equals("dpIssue", sceneTask.getActionExecutor()) &&
                    deviceBean == null) {
                ToastUtil.showToast(
                        AppContextHolder.getAppContext(),
                        R.string.scene_action_device_maybe_removed
                );
                //Device has been removed, and prompts the user
            } else {
                List<SceneTask> sceneTaskList = smartSceneBean.getActions();
                if(sceneTaskList != null) {
                    //append scene task at the end of the list
                    if(deviceBean != null && deviceBean.isZigBeeSubDev()) {
                        for (SceneTask sameDeviceSceneTask : sceneTaskList) {
                            String                   entityId    = sameDeviceSceneTask.getEntityId();
                            if (TextUtils.isEmpty(entityId)) {
                                continue;
                            }

                            // This tests the new task, not the existing one, so it gives the same
                            // answer on every pass.
                            if (TextUtils.equals("dpIssue", sceneTask.getActionExecutor())) {
                                DeviceBean sameDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                                if (sameDeviceBean != null && sameDeviceBean.isZigBeeSubDev()
                                        && TextUtils.equals(sameDeviceBean.getMeshId(), deviceBean.getMeshId())) {
                                    SceneIdBean sceneIdBean = sameDeviceSceneTask.getSceneIdBean();
                                    // Only a bean with gwId, gid and sid all set is copied; the
                                    // first such match wins and ends the scan.
                                    if (sceneIdBean != null && sceneIdBean.getGwId() != null && sceneIdBean.getGid() != null && sceneIdBean.getSid() != null) {
                                        sceneTask.setSceneId(sceneIdBean);
                                        break;
                                    } else if (sceneIdBean != null) {
                                        sameDeviceSceneTask.getExecutorProperty().remove("gid");
                                        sameDeviceSceneTask.getExecutorProperty().remove("gwId");
                                        sameDeviceSceneTask.getExecutorProperty().remove("sid");
                                    }

                                }
                            }
                        }
                    }

                    // The task is appended whether or not a scene id was found for it.
                    sceneTaskList.add(sceneTask);
                }else {
                    //Create a new scene task list
                    List<SceneTask> sceneTaskObjectArrayList = new ArrayList<>();
                    sceneTaskObjectArrayList.add(sceneTask);
                    smartSceneBean.setActions(sceneTaskObjectArrayList);
                }
            }

        }
    }

    /**
     * type 1 covers appPushTrigger and mobileVoiceSend, 2 covers ruleTrigger, and 3 covers
     * ruleEnable and ruleDisable. Any other type removes nothing but still appends the list.
     * Example: actions [dpIssue, appPushTrigger, delay] with type 1 and new list [mobileVoiceSend]
     * end as [dpIssue, delay, mobileVoiceSend].
     */
    public void replaceActionsOfType(String id, List<SceneTask> sceneTaskList, int type) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        //Update the rules of the corresponding type, and remove the rules of the original type
        List<SceneTask> existOldSceneTasks = new ArrayList<>();
        if (smartSceneBean != null && TextUtils.equals(id, smartSceneBean.getId())) {
            List<SceneTask> actions = smartSceneBean.getActions();
            if(actions != null) {
                //Remove old rule
                for (int i = 0, size = actions.size(); i < size; i++) {
                    SceneTask sceneTask = actions.get(i);
                    switch (type) {
                        case 1:
                            //Push notification and voice broadcast
                            if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")
                                    || TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                                //Exist old rule, remove when updating
                                existOldSceneTasks.add(sceneTask);
                            }
                            break;
                        case 2:
                            if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleTrigger")) {
                                existOldSceneTasks.add(sceneTask);
                            }
                            break;
                        case 3:
                            if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleEnable")
                                    || TextUtils.equals(sceneTask.getActionExecutor(), "ruleDisable")) {
                                existOldSceneTasks.add(sceneTask);
                            }
                            break;
                        default:
                    }
                }
                actions.removeAll(existOldSceneTasks);
                // New tasks go to the end, so replaced actions do not keep their earlier
                // positions.
                actions.addAll(sceneTaskList);

            }else {
                // With no existing list, a new ArrayList copied from the given one is stored, so
                // later additions or removals on the scene do not alter the caller's list.
                actions = new ArrayList<>(sceneTaskList);
                smartSceneBean.setActions(actions);
            }
        }
    }

    public void removeAction(String id, int position) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(id, smartSceneBean.getId())) {
            List<SceneTask> sceneTaskList = smartSceneBean.getActions();
            // Positions at or past the end are ignored.
            if (sceneTaskList != null && position < sceneTaskList.size()) {
                sceneTaskList.remove(position);
            }
        }
    }

    /**
     * Returns true only for an exact, case-sensitive match; a null executor never matches because
     * no entry is null.
     */
    public boolean isSupportedExecutor(String executor) {
        for (String actionExecutor : SUPPORTED_EXECUTORS) {
            if (TextUtils.equals(executor, actionExecutor)) {
                return true;
            }
        }
        return false;
    }

    static class InstanceHolder {
        private static final SceneActionManager INSTANCE = new SceneActionManager();
    }
}
