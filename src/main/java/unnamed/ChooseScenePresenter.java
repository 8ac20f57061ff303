/*
 * Lets the user pick existing scenes and turns each pick into a scene task attached to the scene
 * being edited. The constructor registers the presenter on the SDK event bus and onDestroy
 * unregisters it, so scene-list update events reach onEventMainThread and refresh the view only
 * while the presenter lives. getScenes reads the current manual or smart list from the shared
 * SceneDataModelManager singleton. saveSceneTasks writes the built tasks back to that same manager
 * under the sceneId given through setSceneId, so setSceneId must be called first.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.UpdateEvent;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.view.IChooseSmartView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseScenePresenter extends BasePresenter implements UpdateEvent {

    private IChooseSmartView view;
    /**
     * Target scene for saveSceneTasks; it stays null until setSceneId is called.
     */
    private String sceneId;

    public ChooseScenePresenter(Context context, IChooseSmartView view) {
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Tab 0 selects manual scenes; every other value, not just 1, selects smart scenes.
     */
    public List<SmartSceneBean> getScenes(int tabType) {
        if (tabType == 0) {
            return SceneDataModelManager.getInstance().getManualScenes();
        }
        return SceneDataModelManager.getInstance().getSmartScenes();
    }


    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    @Override
    public void onEventMainThread(CoverChangeEvent event) {
        int eventType = event.getType();
        // Event type 2002 carries the manual list under key "manual" and 2003 the smart list under
        // "smart"; any other type is ignored. Either list replaces the whole list shown by the
        // view.
        if (eventType == 2002) {
            Map<String, Object> data = event.getData();
            List<SmartSceneBean> manualScenes = (List<SmartSceneBean>) data.get("manual");
            view.updateData(manualScenes);
        } else if (eventType == 2003) {
            Map<String, Object> data = event.getData();
            List<SmartSceneBean> autoScenes = (List<SmartSceneBean>) data.get("smart");
            view.updateData(autoScenes);
        }
    }

    /**
     * Each chosen scene becomes one task whose action depends on its conditions. A scene with at
     * least one condition gets an action that enables or disables its rule to match its current
     * enabled flag; a scene without conditions is triggered once. For example, an enabled scene
     * with two conditions yields "ruleEnable". After saving, listeners are told of the task change
     * and the screen closes.
     */
    public void saveSceneTasks(List<SmartSceneBean> sceneBeans, boolean isSmart, int maxCount) {
        List<SceneTask> scenes = new ArrayList<>();
        for (SmartSceneBean sceneBean : sceneBeans) {
            HashMap<String, Object> stringObjectHashMap = new HashMap<String, Object>();
            stringObjectHashMap.put("-1", "-1");
            SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(sceneBean.getId(), stringObjectHashMap);
            sceneTask.setExecutorProperty(null);
            sceneTask.setDevIcon(sceneBean.getBackground());
            sceneTask.setEntityId(sceneBean.getId());
            sceneTask.setEntityName(sceneBean.getName());
            if (sceneBean.getConditions() != null && sceneBean.getConditions().size() > 0) {
                sceneTask.setActionExecutor(sceneBean.isEnabled() ? "ruleEnable" : "ruleDisable");
            } else {
                sceneTask.setActionExecutor("ruleTrigger");
            }
            scenes.add(sceneTask);
        }
        // A maxCount of 1 is passed to saveTasks as 2, and any other count as 3.
        SceneDataModelManager.getInstance().saveTasks(sceneId,scenes, maxCount==1 ? 2 : 3);
        ConditionUpdateHelper.notifyTaskChanged(-1);
        ConditionUpdateHelper.notifyChanged();
        view.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
