/*
 * Serves the scene page's data for the current home. It loads scenes into the shared
 * SceneDataModelManager singleton, reads the manual and smart lists back from it, and posts
 * results to the handler given at construction as WHAT_SCENE_LIST, WHAT_SCENE_LIST_FAIL,
 * WHAT_BACKGROUNDS or WHAT_OPERATE_FAIL. The only state kept here is the cover list. Scene beans
 * belong to the manager, so a setEnabled call here changes the same objects that later
 * getSceneLists calls return. Run and enable requests go through SDK callbacks, and for those only
 * failures reach the handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景列表的数据：当前家庭的场景，执行、启停自动化
 */
public class SceneListView extends BaseModel {
    public static final int WHAT_SCENE_LIST = 1001;
    public static final int WHAT_SCENE_LIST_FAIL = 1002;
    public static final int WHAT_BACKGROUNDS = 1003;
    public static final int WHAT_OPERATE_FAIL = 1004;

    /**
     * Network helper for the cover list; it is released in onDestroy.
     */
    private final SceneBusiness business = new SceneBusiness();
    /**
     * Cover image list. It stays empty until a cover request succeeds, then the server's list
     * replaces it whole.
     */
    private ArrayList<String> backgrounds = new ArrayList<>();

    public SceneListView(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** 拉取当前家庭的场景与封面 */
    public void requestSceneList() {
        // A home id of zero means no home is selected. The cached scenes are cleared and empty
        // lists are posted at once, with no network calls and no cover request.
        if (AppContextHolder.getHomeId() == 0) {
            SceneDataModelManager.getInstance().clear();
            resultSuccess(WHAT_SCENE_LIST, getSceneLists());
            return;
        }
        // The scene and cover requests run in parallel, so WHAT_SCENE_LIST and WHAT_BACKGROUNDS
        // can reach the handler in either order.
        SceneDataModelManager.getInstance().loadScenes(new SceneDataModelManager.SceneDataRequestListener() {
            @Override
            public void onScenesLoaded() {
                resultSuccess(WHAT_SCENE_LIST, getSceneLists());
            }

            @Override
            public void onLoadFailed(String errorCode, String errorMsg) {
                resultError(WHAT_SCENE_LIST_FAIL, errorCode, errorMsg);
            }
        });
        business.getLinkageCoverList(new Business.ResultListener<ArrayList<String>>() {
            // A failed cover request posts nothing and keeps the previous covers.
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
                backgrounds = bizResult;
                resultSuccess(WHAT_BACKGROUNDS, bizResult);
            }
        });
    }

    /** {"manual": 一键执行场景, "smart": 自动化} */
    public Map<String, List<SmartSceneBean>> getSceneLists() {
        // Builds a new map on each call, holding the lists the manager returns.
        Map<String, List<SmartSceneBean>> lists = new HashMap<>();
        lists.put("manual", getManualScenes());
        lists.put("smart", getSmartScenes());
        return lists;
    }

    public List<SmartSceneBean> getManualScenes() {
        return SceneDataModelManager.getInstance().getManualScenes();
    }

    public List<SmartSceneBean> getSmartScenes() {
        return SceneDataModelManager.getInstance().getSmartScenes();
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return SceneDataModelManager.getInstance().getSceneMap();
    }

    public boolean hasScenes() {
        return !getManualScenes().isEmpty() || !getSmartScenes().isEmpty();
    }

    /**
     * Returns the field itself, so it is empty before the covers load.
     */
    public ArrayList<String> getDefaultBackground() {
        return backgrounds;
    }

    /** 列表中的场景：按 id，没有 id 时按场景代码 */
    public SmartSceneBean findScene(SmartSceneBean bean) {
        // With an id, the manager's lookup decides, and its null is returned as is. Without an id,
        // only manual scenes are searched by code; the first match wins, and null means none
        // matched.
        if (!TextUtils.isEmpty(bean.getId())) {
            return SceneDataModelManager.getInstance().getSceneById(bean.getId());
        }
        for (SmartSceneBean scene : getManualScenes()) {
            if (TextUtils.equals(scene.getCode(), bean.getCode())) {
                return scene;
            }
        }
        return null;
    }

    /**
     * Looks up by the menu's id only, with no code fallback as in findScene.
     */
    public SmartSceneBean findSceneByMenu(SceneMenuBean menuBean) {
        return SceneDataModelManager.getInstance().getSceneById(menuBean.getId());
    }

    /**
     * 能否执行：0 可执行，1 设备全部离线，2 设备全部已移除（需编辑），3 设备全部离线或已移除，-1 场景不在或没有动作
     */
    public int getSceneExecuteStatus(SmartSceneBean bean) {
        SmartSceneBean scene = findScene(bean);
        // A scene that cannot be found, or one with no actions, gives -1.
        if (scene == null || scene.getActions() == null || scene.getActions().isEmpty()) {
            return -1;
        }
        // The counters cover only device actions ('dpIssue') and group actions
        // ('deviceGroupDpIssue'); delay actions are skipped.
        int offline = 0;
        int removed = 0;
        int deviceTasks = 0;
        for (SceneTask task : scene.getActions()) {
            if ("dpIssue".equals(task.getActionExecutor())) {
                deviceTasks++;
                // A device missing from the SDK's cached data counts as removed.
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (device == null) {
                    removed++;
                } else if (!device.getIsOnline()) {
                    offline++;
                }
            } else if ("deviceGroupDpIssue".equals(task.getActionExecutor())) {
                deviceTasks++;
                // A group counts as offline only when none of its member devices is online.
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (group == null) {
                    removed++;
                } else if (!hasOnlineDevice(group)) {
                    offline++;
                }
            } else if (!"delay".equals(task.getActionExecutor())) {
                return 0;
            }
        }
        // The scene is runnable when it has no device actions or when at least one device action
        // still reaches a live target. Example: 3 device actions with 1 offline and 1 removed
        // gives 2 < 3, so 0. With 2 offline and 1 removed the sum is 3, but neither all removed
        // nor all offline, so 3.
        if (deviceTasks == 0 || offline + removed < deviceTasks) {
            return 0;
        }
        if (removed == deviceTasks) {
            return 2;
        }
        return offline == deviceTasks ? 1 : 3;
    }

    /**
     * Returns true as soon as one member device is online; an empty group gives false.
     */
    private static boolean hasOnlineDevice(GroupBean group) {
        for (DeviceBean device : group.getDeviceBeans()) {
            if (device.getIsOnline()) {
                return true;
            }
        }
        return false;
    }

    /** 网关本地在线的 Zigbee 子设备任务直接下发 */
    public void publishLocalTasks(List<SceneTask> tasks) {
        // Each task's executor properties are sent as a JSON dp string straight to the device with
        // that entity id; the callbacks do nothing with the outcome.
        for (SceneTask task : tasks) {
            TuyaHomeSdk.newDeviceInstance(task.getEntityId()).publishDps(JSON.toJSONString(task.getExecutorProperty()),
                    new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        }
    }

    /** 云端执行场景 */
    public void runScene(SmartSceneBean bean) {
        // Success posts nothing; only a failure reaches the handler, as WHAT_OPERATE_FAIL.
        TuyaHomeSdk.getSceneManagerInstance().executeScene(bean.getId(), new ITuyaResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_OPERATE_FAIL, errorCode, errorMessage);
            }
        });
    }

    /** 启用或停用自动化（bean 已是目标状态），失败时恢复 */
    public void updateSceneStatus(final SmartSceneBean bean, int group, int child) {
        // The bean already holds the wanted state, and that state is sent as is.
        TuyaHomeSdk.getSceneManagerInstance().enableScene(bean.getId(), bean.isEnabled(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On failure the bean is flipped back and the error is posted. The lists are then
                // posted again so the switch shows the restored state.
                bean.setEnabled(!bean.isEnabled());
                resultError(WHAT_OPERATE_FAIL, code, error);
                resultSuccess(WHAT_SCENE_LIST, getSceneLists());
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** 场景执行时启停了某个自动化：更新列表中的开关 */
    public void updateSceneRule(String sceneId, boolean enabled) {
        SmartSceneBean scene = SceneDataModelManager.getInstance().getSceneById(sceneId);
        // Only a real change updates the bean and posts the lists again; an unknown id, or a state
        // that already matches, does nothing.
        if (scene != null && scene.isEnabled() != enabled) {
            scene.setEnabled(enabled);
            resultSuccess(WHAT_SCENE_LIST, getSceneLists());
        }
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
