/*
 * Drives the scene edit screen. The constructor builds the model through the abstract createModel
 * and registers on the SDK event bus, and onDestroy undoes both. Model results arrive as handler
 * messages whose codes pick a toast, a view update or closing the screen. Bus events and edit
 * methods refresh the task or condition lists and set a modified flag that isSceneChanged reads.
 * initData uses the launching intent to detect a Zigbee sub-device and pick a cover, and the open
 * methods launch editor activities with their extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.base.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.base.activity.OperateListActivity;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.scene.house.activity.ChooseManualActivity;
import com.tuya.smart.scene.house.activity.ChooseSmartActivity;
import com.tuya.smart.scene.house.activity.ConditionTimerActivity;
import com.tuya.smart.scene.house.activity.CoverSettingActivity;
import com.tuya.smart.scene.house.activity.DelayActivity;
import com.tuya.smart.scene.house.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.house.activity.LightActivity;
import com.tuya.smart.scene.house.activity.ManualAddActivity;
import com.tuya.smart.scene.house.activity.PushOperatorActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.AddSceneListEvent;
import com.tuya.smart.scene.house.event.AddSceneNoticeTaskEvent;
import com.tuya.smart.scene.house.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.house.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.house.event.UpdateEffectivePeriodEvent;
import com.tuya.smart.scene.house.event.UpdateEvent;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.SceneModifyActionEvent;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class SceneEditPresenter extends BasePresenter implements
        AddSceneListEvent,
        AddSceneNoticeTaskEvent,
        SceneConditionRefreshEvent,
        SceneTaskRefreshEvent,
        UpdateEffectivePeriodEvent,
        UpdateEvent,
        SceneModifyActionEvent {
    /**
     * Set in initData when the intent's device is a Zigbee sub-device, or for a panel-bound manual
     * scene whose tasks resolve to a known device; it changes failure handling for code 1103 and
     * adds gateway extras in openActionChoose.
     */
    protected boolean zigbeeSubDev;
    /**
     * Mesh id of the device found in initData, sent as "gwId" by openActionChoose.
     */
    private String meshId;
    protected IBaseSceneModel model;
    protected Activity activity;
    protected ISceneEditView view;
    /**
     * Set by almost every edit and event handler and never cleared in this class, so after one
     * change isSceneChanged stays true for the rest of the screen's life.
     */
    private boolean modified = false;
    /**
     * Candidate cover URLs, taken from the "defaultBg" intent extra or the house fragment
     * defaults, and passed on to CoverSettingActivity.
     */
    private ArrayList<String> sceneBgs;

    public SceneEditPresenter(Activity activity, ISceneEditView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        // createModel runs inside this constructor, before the subclass's own field initialisers
        // and constructor body, so an implementation must not depend on subclass fields.
        this.model = createModel();
        // Pairs with the unregister in onDestroy; until that runs, the bus keeps this presenter
        // reachable.
        TuyaSdk.getEventBus().register(this);

    }

    protected abstract IBaseSceneModel createModel();

    @Override
    public boolean handleMessage(Message msg) {
        // Each case casts msg.obj to the Result type that its code carries, so a mismatched
        // payload throws ClassCastException here.
        switch (msg.what) {
            case 1102: // scene created
                Result<SmartSceneBean> result = (Result<SmartSceneBean>) msg.obj;
                ToastUtil.showToast(activity.getApplicationContext(), R.string.save_success);
                // Create, delete and update successes all end in onSaveSuccess, which closes the
                // screen.
                onSaveSuccess(result.getObj(), 1);
                SceneActionHelper helper = new SceneActionHelper();
                helper.notifyCreateScene(activity, true);
                break;
            case 1103: // scene creation failed
                // The helper is only told about the failure for Zigbee scenes; the error text is
                // shown in every case.
                if (zigbeeSubDev) {//创建失败情况处理
                    SceneActionHelper helper1 = new SceneActionHelper();
                    helper1.notifyCreateScene(activity, false);
                }
                Result<SmartSceneBean> result2 = (Result<SmartSceneBean>) msg.obj;
                view.showToast(result2.getError());
                break;
            case 1104: // scene deleted
                ToastUtil.showToast(activity.getApplicationContext(), R.string.ty_del_scene_succ);
                Result<SmartSceneBean> result3 = (Result<SmartSceneBean>) msg.obj;
                onSaveSuccess(result3.getObj(), 2);
                break;
            case 1105:
                Result<SmartSceneBean> result4 = (Result<SmartSceneBean>) msg.obj;
                view.showToast(result4.getError());
                break;
            case 1106:
                ToastUtil.showToast(activity.getApplicationContext(), R.string.save_success);
                Result<SmartSceneBean> result5 = (Result<SmartSceneBean>) msg.obj;
                onSaveSuccess(result5.getObj(), 3);
                break;
            case 1107:
                Result<SmartSceneBean> result6 = (Result<SmartSceneBean>) msg.obj;
                view.showToast(result6.getError());
                break;
            // Codes 1108 and 1109 both pass their result map to hideZigbeeView, while 1110 and
            // 1111 use the delete variant.
            case 1108:
                Result<Map<String, SmartSceneBean>> mapResult = (Result<Map<String, SmartSceneBean>>) msg.obj;
                Map<String, SmartSceneBean> map1 = mapResult.getObj();
                view.hideZigbeeView(map1);
                break;
            case 1109:
                Result<Map<String, SmartSceneBean>> mapResult1 = (Result<Map<String, SmartSceneBean>>) msg.obj;
                Map<String, SmartSceneBean> map2 = mapResult1.getObj();
                view.hideZigbeeView(map2);
                break;
            case 1110:
                Result<Map<String, SmartSceneBean>> mapResult2 = (Result<Map<String, SmartSceneBean>>) msg.obj;
                Map<String, SmartSceneBean> map3 = mapResult2.getObj();
                view.hideZigbeeViewDelete(map3);
                break;
            case 1111:
                Result<Map<String, SmartSceneBean>> mapResult3 = (Result<Map<String, SmartSceneBean>>) msg.obj;
                Map<String, SmartSceneBean> map4 = mapResult3.getObj();
                view.hideZigbeeViewDelete(map4);
                break;
            case 1112:
                view.hideLoadingDialog();
                // Posts a HomeSceneEvent with type 30 and an empty list once the loading dialog is
                // gone.
                TuyaSdk.getEventBus().post(new HomeSceneEvent(30, new ArrayList<>()));
                break;
            default:
                // Codes not listed fall through to BasePresenter; every handled code returns true.
                return super.handleMessage(msg);
        }
        return true;
    }

    private void onSaveSuccess(SmartSceneBean scene, int resultType) {
        // Requests a UI refresh before finishing the activity, whatever the scene or result type.
        EventSender.sendUIUpdateRequest();
        view.finishActivity();
    }

    public void openConditionCreate() {
        Intent intent = new Intent(activity, ConditionCreateListActivity.class);
        // model.getScene() must be non-null here and in every other opener that reads its id.
        intent.putExtra("extra_scene_id", model.getScene().getId());
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public void openEffectivePeriod() {
        Intent intent = new Intent(activity, EffectivePeriodActivity.class);
        intent.putExtra("extra_scene_id", model.getScene().getId());
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public void initData() {
        String mDeviceId = activity.getIntent().getStringExtra("devId");
        // The device is looked up from the "devId" extra; when it is unknown, the flag and mesh id
        // keep their earlier values.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        if (deviceBean != null) {
            if (deviceBean.isZigBeeSubDev()) {
                meshId = deviceBean.getMeshId();
                zigbeeSubDev = true;
            }
        }
        // For panel-bound manual scenes, the first smart task whose entity resolves to any device
        // bean turns on the Zigbee flag and supplies the mesh id; the loop stops there.
        if (this instanceof ManualEditPresenter && model.getScene() != null && model.getScene().isBoundForPanel()) {
            List<SceneTask> list = model.getSmartTasks();
            for (SceneTask sceneTask : list) {
                String entityId = sceneTask.getEntityId();
                DeviceBean bean2 = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (bean2 != null) {
                    zigbeeSubDev = true;
                    meshId = bean2.getMeshId();
                    break;
                }
            }
        }


        sceneBgs = activity.getIntent().getStringArrayListExtra("defaultBg");
        // Intent backgrounds take priority; only a HouseScenePresenter with a Zigbee device falls
        // back to the fragment's default list.
        if (zigbeeSubDev && (sceneBgs == null || sceneBgs.isEmpty()) && this instanceof HouseScenePresenter) {
            sceneBgs = HouseSceneFragment.defualtBgs;
        }
        if (sceneBgs != null && sceneBgs.size() > 0) {
            // Picks one URL uniformly: with three URLs, nextInt(3) returns 0, 1 or 2. With no
            // URLs, the model's cover is shown instead.
            Random random = new Random();
            int i = random.nextInt(sceneBgs.size());
            String url = sceneBgs.get(i);
            view.displaySceneImage(url);
        } else {
            view.displaySceneImage(model.getCoverUrl());
        }

        if (zigbeeSubDev) {
            view.showDeviceTips();
        }
    }

    public void deleteScene() {
        List<SceneTask> list = model.getSmartTasks();
        boolean isZigbeeTask = false;
        // One task aimed at a Zigbee sub-device is enough to require the validation view before
        // anything else happens.
        for (SceneTask sceneTask : list) {
            String entityId = sceneTask.getEntityId();
            DeviceBean bean2 = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
            if (bean2 != null && bean2.isZigBeeSubDev()) {
                isZigbeeTask = true;
                break;
            }
        }
        if (isZigbeeTask) {//删除是否有关联手机面板
            view.showDeleteZigbeeValidateView();
            // The model keeps the task list for the validation step; otherwise control passes
            // straight to model.reloadScene, the same call saveScene makes.
            model.setTaskList(list);
        } else {
            model.reloadScene();
        }
    }

    public void saveScene() {
        model.reloadScene();
    }

    public void markModified() {
        modified = true;
    }

    public void updateTask(SceneTask task, int mTempId) {
        model.insertTask(task, mTempId);
        // The task goes into the model under its temporary id before the view list is rebuilt from
        // the model's manual tasks.
        view.updateTaskList(model.getManualTasks());
        modified = true;
    }

    public void updateCondition(SceneCondition condition, int mTempId) {
        model.insertCondition(condition, mTempId);
        view.updateConditionList(model.getTriggerConditions());
        modified = true;
    }

    @Override
    public void onEvent(TaskListEvent event) {
        modified = true;
        view.updateTaskList(model.getManualTasks());
    }

    @Override
    public void onEvent(ConditionRefreshEvent event) {
        modified = true;
        // The scene is saved in the model before the condition list is refreshed from it.
        model.saveScene();
        view.updateConditionList(model.getTriggerConditions());
    }

    @Override
    public void onEvent(TaskConditionEvent event) {
        modified = true;
        // Saves, then clears, the model's scene before the task list is redrawn from
        // model.getManualTasks().
        model.saveScene();
        model.clearScene();
        view.updateTaskList(model.getManualTasks());
    }

    @Override
    public void onEvent(TaskUpdateEvent event) {
        modified = true;
        view.updateTaskList(model.getManualTasks());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        ((BaseModel) model).onDestroy();
    }

    /***
     * 手动执行， 选择"设备控制""时间延时" 类型
     */
    public void openActionChoose(int mTempTaskId) {
        // Tasks are split three ways: executors starting with "rule" go into the manual-linkage
        // list ("ruleTrigger") or the smart-linkage list (any other rule executor); push and phone
        // executors only set flags; all other tasks add their dp ids under their entity id.
        List<SceneTask> tasks = model.getSmartTasks();
        List<SceneTask> realLinkageTaskList = new ArrayList<>();
        List<SceneTask> sceneLinkageTaskList = new ArrayList<>();
        Map<String, List<String>> taskDevDp = new HashMap<>();
        Intent intent = new Intent(activity, ActionChooseActivity.class);
        for (SceneTask task :
                tasks) {
            if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
                if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                    sceneLinkageTaskList.add(task);
                } else {
                    realLinkageTaskList.add(task);
                }
            } else if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {
                intent.putExtra("isChoosePush", true);
            } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                intent.putExtra("isChoosePhone", true);
            } else {
                // Dp ids build up per entity: two tasks on entity A with property keys "1" and "2"
                // give A mapped to ["1", "2"]. A repeated key is added again, because the list
                // does not remove duplicates.
                List<String> list = taskDevDp.get(task.getEntityId());
                if (list == null) {
                    list = new ArrayList<>();
                }
                Map<String, Object> map = task.getExecutorProperty();
                if (map != null) {
                    list.addAll(map.keySet());
                }
                taskDevDp.put(task.getEntityId(), list);
            }
        }
        intent.putExtra("type", mTempTaskId);
        // The values are an ArrayList and a HashMap built above, so the Serializable casts hold.
        intent.putExtra("manualTask", (Serializable) sceneLinkageTaskList);
        intent.putExtra("smartTask", (Serializable) realLinkageTaskList);
        intent.putExtra("extra_scene_id", model.getScene().getId());
        // The dp map, Zigbee marker and gateway id are only attached for Zigbee scenes.
        if (zigbeeSubDev) {
            intent.putExtra("taskDevDp", (Serializable) taskDevDp);
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", meshId);
        }
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public boolean isSceneChanged() {
        // True if the edited name differs from the model's name, if the model reports it is
        // loaded, or if any edit set modified; view.getSceneName() must not return null.
        return (!view.getSceneName().equals(model.getScene().getName())) || model.isLoaded() || modified;
    }

    protected boolean checkSceneValid() {
        boolean nameValid = false;
        String name = view.getSceneName();
        if (!TextUtils.isEmpty(name)) {
            // The name must be non-empty and also pass AccountUtil.isBlankName; the dialog flag is
            // true only when the host is ManualAddActivity.
            nameValid = !AccountUtil.isBlankName(name);
        }
        if (!nameValid) {
            view.showEditNameDialog(activity instanceof ManualAddActivity);
            return false;
        }
        List<SceneTask> list = model.getSmartTasks();
        // At least one smart task is required; a null or empty list shows the toast and fails
        // validation.
        if (list == null || list.isEmpty()) {
            view.showToast(R.string.actions_not_empty);
            return false;
        }
        return true;
    }

    public void setConditionType(int type) {
        modified = true;
        model.setSceneType(type);
        view.updateConditionType(type);
    }

    public void openConditionEdit(SceneCondition condition, int mTempConditionId) {
        // Entity types decide the editor: 3 sends the condition as JSON to the operate list, 6
        // passes the condition object to the timer screen, and 7 or 1 add the device id and
        // schema-based display flags; any other type opens nothing.
        if (condition.getEntityType() == 3) {
            Intent intent = new Intent(activity, ConditionOperateListActivity.class);
            intent.putExtra("extra_condition_temp_id", mTempConditionId);
            intent.putExtra("extra_scene_id", model.getScene().getId());
            intent.putExtra("extra_task_data", JSONObject.toJSONString(condition));
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else if (condition.getEntityType() == 6) {
            Intent intent = new Intent(activity, ConditionTimerActivity.class);
            intent.putExtra("extra_condition_temp_id", mTempConditionId);
            intent.putExtra("extra_scene_id", model.getScene().getId());
            intent.putExtra("extra_timer_condition", condition);
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else if (condition.getEntityType() == 7 || condition.getEntityType() == 1) {
            Intent intent = new Intent(activity, ConditionOperateListActivity.class);
            intent.putExtra("devId", condition.getEntityId());
            intent.putExtra("extra_condition_temp_id", mTempConditionId);
            intent.putExtra("extra_scene_id", model.getScene().getId());
            intent.putExtra("extra_task_data", JSONObject.toJSONString(condition));
            // The percent and second-to-hour flags are read from the device schema for the
            // condition's entitySubIds and tell the operate list how to show the value.
            Map<String, SchemaExt> schemaMap = AppContextHolder.getSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId()));

            boolean percent = BrightnessUtil.isPercent(schemaMap, condition.getEntitySubIds());
            boolean percent1 = BrightnessUtil.isPercent1(schemaMap, condition.getEntitySubIds());
            boolean secondToHour = AppContextHolder.isSecondToHour(schemaMap, condition.getEntitySubIds());
            intent.putExtra("extra_operate_percent", percent);
            intent.putExtra("extra_operate_percent_1", percent1);
            intent.putExtra("extra_operate_second_to_hour", secondToHour);
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    public void openTaskEdit(SceneTask task, int position, int mTempTaskId) {
        String actionExecutor = task.getActionExecutor();
        List<SceneTask> tasks = model.getManualTasks();

        // For rule executors, "ruleTrigger" opens the manual-scene chooser with every ruleTrigger
        // task, and any other rule executor opens the smart-scene chooser with the ruleEnable and
        // ruleDisable tasks, each through MistRouter with a data map.
        if (!TextUtils.isEmpty(actionExecutor) && actionExecutor.startsWith("rule")) {
            List<SceneTask> list = model.getSmartTasks();
            List<SceneTask> mTaskSceneList = new ArrayList<>();

            if (TextUtils.equals(actionExecutor, "ruleTrigger")) {
                for (SceneTask sceneTask :
                        list) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && sceneTask.getActionExecutor().equals("ruleTrigger")) {
                        mTaskSceneList.add(sceneTask);
                    }
                }
                Map<String, Object> data = new HashMap<>();
                data.put("entityId", task.getEntityId());
                data.put("scenes", mTaskSceneList);
                data.put("extra_scene_id", model.getScene().getId());
                MistRouter.startMistPageWithStyle(ChooseManualActivity.class, activity, "scene_choose_manual.mist", data, "family");
            } else {
                for (SceneTask sceneTask :
                        list) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && (sceneTask.getActionExecutor().equals("ruleEnable") || sceneTask.getActionExecutor().equals("ruleDisable"))) {
                        mTaskSceneList.add(sceneTask);
                    }
                }
                Map<String, Object> data = new HashMap<>();
                data.put("entityId", task.getEntityId());
                data.put("scenes", mTaskSceneList);
                data.put("extra_scene_id", model.getScene().getId());
                MistRouter.startMistPageWithStyle(ChooseSmartActivity.class, activity, "scene_choose_smart.mist", data, "family");
            }
        } else if (TextUtils.equals(actionExecutor, "appPushTrigger") ||
                TextUtils.equals(actionExecutor, "mobileVoiceSend")) {
            // Push and phone tasks share one screen; its two flags reflect every smart task, not
            // only the one tapped.
            Intent intent = new Intent(activity, PushOperatorActivity.class);
            List<SceneTask> list = model.getSmartTasks();
            for (SceneTask sceneTask :
                    list) {
                if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                    intent.putExtra("isChoosePush", true);
                }
                if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                    intent.putExtra("isChoosePhone", true);
                }
            }
            intent.putExtra("extra_scene_id", model.getScene().getId());
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else if (TextUtils.equals(actionExecutor, "delay")) {
            Intent intent = new Intent(activity, DelayActivity.class);
            intent.putExtra("extra_scene_id", model.getScene().getId());
            intent.putExtra("extra_task_temp_id", mTempTaskId);
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else {
            Intent intent;
            Map<String, Object> map = task.getExtraProperty();
            // A task whose extra properties hold "rgba" opens the light editor, which gets no
            // percent or second-to-hour extras.
            if (map != null && map.containsKey("rgba")) {
                intent = new Intent(activity, LightActivity.class);
            } else {
                intent = new Intent(activity, OperateListActivity.class);
                boolean isPercent = false;//百分比
                boolean isPercent1 = false;//百分比
                boolean isSecondToHour = false;
                Map<String, SchemaExt> schemaMap = AppContextHolder.getSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId()));
                Map<String, Object> executorPropertyMap = task.getExecutorProperty();
                if (executorPropertyMap != null) {
                    Set<String> dps = executorPropertyMap.keySet();
                    // Each dp id overwrites the same three extras, so with several dp ids the
                    // intent describes only the last one the key set yields.
                    for (String dpId : dps) {
                        isPercent = BrightnessUtil.isPercent(schemaMap, dpId);
                        isPercent1 = BrightnessUtil.isPercent1(schemaMap, dpId);
                        isSecondToHour = AppContextHolder.isSecondToHour(schemaMap, dpId);
                        intent.putExtra("extra_operate_percent", isPercent);
                        intent.putExtra("extra_operate_percent_1", isPercent1);
                        intent.putExtra("extra_operate_second_to_hour", isSecondToHour);
                    }
                }
            }
            intent.putExtra("devId", task.getEntityId());
            intent.putExtra("extra_task_data", JSONObject.toJSONString(task));
            intent.putExtra("extra_scene_id", model.getScene().getId());
            intent.putExtra("extra_task_temp_id", mTempTaskId);
            // Group tasks also pass their entity id as the group id extra.
            if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                intent.putExtra("extra_task_goup_id", task.getEntityId());
            }
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    public void openCoverSetting() {
        Intent intent = new Intent(activity, CoverSettingActivity.class);
        intent.putExtra("defaultBg", sceneBgs);
        // Started for a result with request code 0; the chosen cover also arrives as a
        // CoverChangeEvent, handled below.
        ActivityUtils.startActivityForResult(activity, intent, 0, 0, false);
    }

    @Override
    public void onEventMainThread(CoverChangeEvent event) {
        Map<?, ?> data = event.getData();
        // Only a non-null "cover" value marks the scene modified and updates the view; the cast
        // assumes the value is a String.
        String cover = (String) data.get("cover");
        if (cover != null) {
            modified = true;
            view.updateCover(cover);
        }
    }

    @Override
    public void onEvent(EffectivePeriodEvent event) {
        // A new effective period only refreshes the view and does not set modified.
        view.updateEffectivePeriod();
    }

    public void setEnabled(boolean enabled) {
        // Any enable or disable counts as a change, even if the value stays the same.
        modified = true;
        model.setSceneEnabled(enabled);
    }

    @Override
    public void onEvent(SceneModifyActionEventModel model) {

    }

    public abstract void init();

}
