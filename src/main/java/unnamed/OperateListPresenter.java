/*
 * Drives a screen where the user picks a value for one scene action or condition, either on a
 * numeric picker or from a list of choices. Setup reads intent extras. When no ActionBeanWrapper
 * is passed, the presenter enters task mode: it parses a SceneTask from JSON and asks the model to
 * load device or group data, which comes back through handleMessage and then renders the view. On
 * commit, the chosen key is written into operateData. In task mode it is then turned into a saved
 * SceneTask or SceneCondition; otherwise it is broadcast as an event. The commit runs at most once
 * per presenter.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IOperateListModel;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * confirmChoose checks for the PlaceConditionPresenter subclass, so the same flow saves conditions
 * for that subclass and actions for every other presenter.
 */
public class OperateListPresenter extends BasePresenter {

    protected IOperateListView view;
    protected final Activity activity;
    /**
     * Set to true only by showNumberPicker. It is passed to view.getChoose so the view reads the
     * picker rather than the list.
     */
    protected boolean numberMode = false;
    /**
     * Mirrors operateData's key when the data arrives; the save methods read the key from
     * operateData or a local copy instead.
     */
    protected Object chooseKey;
    protected ActionBeanWrapper operateData;
    protected IOperateListModel model;
    /**
     * Stays empty until showNumberPicker copies the unit from the value schema.
     */
    protected String unit = "";
    /**
     * The condition save methods fill this only when it is non-null, and then hand it to
     * saveCondition as it is.
     */
    protected SceneCondition sceneCondition;
    protected boolean taskMode = false;
    protected String devId;
    protected String groupId;
    /**
     * Read from an int extra that defaults to 0, and narrowed back to int on every save and
     * notification.
     */
    protected long tempId;
    /**
     * These three flags come from intent extras and are forwarded to SceneWrapperUtils, where they
     * change how values are converted and displayed.
     */
    protected boolean percentEnabled = false;
    protected boolean percentOneEnabled = false;
    protected boolean secondToHourEnabled = false;
    protected String sceneId;

    public boolean isTaskMode() {
        return taskMode;
    }

    /**
     * Parsed from the task JSON in task mode; saveActionTask writes the new executor maps into it
     * and saves it.
     */
    private SceneTask sceneTask;

    /**
     * The model is created with mHandler so that its results arrive in handleMessage.
     * loadIntentData must run after this, because task mode calls the model immediately.
     */
    public OperateListPresenter(Activity activity, IOperateListView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        model = new OperateListModelImpl(this.activity, mHandler);
        loadIntentData();
    }

    protected void loadIntentData() {

        operateData = (ActionBeanWrapper) activity.getIntent().getSerializableExtra("extra_operate_data");
        percentEnabled = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        percentOneEnabled = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);
        secondToHourEnabled = activity.getIntent().getBooleanExtra("extra_operate_second_to_hour", false);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");

        // The absence of a ready-made wrapper is what selects task mode.
        if (operateData == null) {
            //task模式
            taskMode = true;

            devId = activity.getIntent().getStringExtra("devId");
            groupId = activity.getIntent().getStringExtra("extra_task_goup_id");
            String taskValue = activity.getIntent().getStringExtra("extra_task_data");
            tempId = (long) activity.getIntent().getIntExtra("extra_task_temp_id", 0);
            sceneTask = JSONObject.parseObject(taskValue, SceneTask.class);
            // An empty or missing group id means the task targets a single device identified by
            // devId.
            if (TextUtils.isEmpty(groupId)) {
                //设备task
                model.loadDeviceOperateData(devId, sceneTask);
            } else {
                //分组task
                model.loadGroupOperateData(groupId, sceneTask);
            }
        } else {
            taskMode = false;
            // No model load happens in this branch, so handleMessage will not call showOperateView
            // for it.
            chooseKey = operateData.getChooseKey();
        }

    }

    public boolean isNumberMode() {
        return numberMode;
    }

    public boolean isPercentEnabled() {
        return percentEnabled;
    }

    public boolean isPercentOneEnabled() {
        return percentOneEnabled;
    }

    public boolean isSecondToHourEnabled() {
        return secondToHourEnabled;
    }

    /**
     * Receives results that the model posts on mHandler. 30001 carries a list of wrappers; 30002
     * carries an error shown as a toast; 30003 tells the view a dp changed. Every message is still
     * passed on to super.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 30001:
                List<ActionBeanWrapper> actionBeanWrappers = (List<ActionBeanWrapper>) ((Result) msg.obj).getObj();
                // Only the first wrapper of the loaded list is used.
                operateData = actionBeanWrappers.get(0);
                if (operateData != null) {
                    //避免null指针
                    chooseKey = operateData.getChooseKey();
                    showOperateView();
                }

                break;
            case 30002:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.error);

                break;
            case 30003:
                view.showDpChanged();
                break;
        }
        return super.handleMessage(msg);
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The type "value" opens the numeric picker. Any other type, including null, shows the choice
     * list. The bar title is set in both cases.
     */
    public void showOperateView() {
        if (operateData.getType() != null && operateData.getType().equals("value")) {
            showNumberPicker();
        } else {
            hideFinishButton();
            loadChooseList();
        }
        view.setBarTitle(operateData.getName());
    }


    /**
     * List mode commits through selectItem, which finishes the activity by itself, so the finish
     * menu is hidden.
     */
    protected void hideFinishButton() {
        view.hideFinishMenu();
    }

    /**
     * values and keys are parallel lists indexed together, so keys must hold at least as many
     * entries as values. An item is marked chosen by comparing string forms: an Integer key 1 and
     * a chosen key "1" both become "1" and match.
     */
    protected void loadChooseList() {
        List<String> values = operateData.getRangeValues();
        List<Object> keys = operateData.getRangeKeys();

        List<OperateBean> result = new ArrayList<>();
        int count = values.size();

        for (int i = 0; i < count; i++) {
            OperateBean bean = new OperateBean();
            bean.setTitle(values.get(i));
            Object k = keys.get(i);
            bean.setKey(k);
            if (String.valueOf(operateData.getChooseKey()).equals(String.valueOf(k))) {
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }
            result.add(bean);
        }

        //从小到大排列
        try {
            // Integer keys sort ascending by difference, e.g. keys 3, 1, 2 give 1, 2, 3. Any other
            // key type sorts by title. A comparison that throws (for example mixed key types) is
            // caught, and the list is shown in whatever order it is left.
            Collections.sort(result, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareOperateBeans((OperateBean) o1, (OperateBean) o2);
                }

                private int compareOperateBeans(OperateBean o1, OperateBean o2) {
                    if (o1.getKey() instanceof Integer) {
                        return (int) o1.getKey() - (int) o2.getKey();
                    } else {
                        return o1.getTitle().compareTo(o2.getTitle());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.showChooseList(result);
    }

    /**
     * A missing key defaults to the schema minimum; for example, with min 0, max 100 and step 1
     * the picker starts at 0. The key is parsed from its string form, so it must be integer text.
     */
    protected void showNumberPicker() {
        numberMode = true;
        ValueSchemaBean valueSchemaBean = operateData.getValueSceheamData();
        if (operateData.getChooseKey() == null) {
            operateData.setChooseKey(valueSchemaBean.getMin());
        }
        int currentValue = Integer.parseInt(String.valueOf(operateData.getChooseKey()));
        view.showNumPicker(valueSchemaBean.getMax(), valueSchemaBean.getMin(), valueSchemaBean.getStep());
        view.setNumPikerDefaultValue(currentValue);
        unit = valueSchemaBean.getUnit();

    }

    /**
     * Shared by confirmChoose and selectItem and never reset, so once either has run, any later
     * call returns immediately.
     */
    private boolean chooseCommitted = false;

    public void confirmChoose() {
        //场景新建，编辑，保存
        if (chooseCommitted) {
            return;
        }
        chooseCommitted = true;
        // numberMode tells the view whether to read the picker or the list.
        Object value = view.getChoose(numberMode);

        operateData.setChooseKey(value);
        if (taskMode) {
            if (this instanceof PlaceConditionPresenter) {
                // Entity type 3 saves a scene-type condition; any other type saves a dp condition.
                if (((ConditionBeanWrapper) operateData).getEntityType() == 3) {
                    saveConditionSceneTask();
                } else {
                    saveConditionDpTask();
                }
            } else {
                saveActionTask();
            }
        } else {
            // Outside task mode nothing is saved here: condition presenters send a modify event,
            // and all others notify a function change, which requires operateData to be a
            // FunctionListBeanWrapper.
            if (this instanceof PlaceConditionPresenter) {
                EventSender.modifySceneTaskAction(operateData);
            } else {
                ConditionUpdateHelper.notifyFunctionChanged((FunctionListBeanWrapper) operateData);
            }
        }

    }

    /**
     * Tapping the item that is already chosen clears it. For example, a current key "1" and a
     * chosen value 1 compare equal as strings, so the key becomes null. In task mode
     * saveActionTask then returns without saving; outside task mode the null key is still
     * notified. The activity finishes in every case after the first commit.
     */
    public void selectItem(OperateBean value) {
        //场景新建，编辑，保存
        if (chooseCommitted) {
            return;
        }
        chooseCommitted = true;
        Object chooseValue = view.getChoose(numberMode);
        if (chooseValue == null || operateData.getChooseKey() == null
                || !TextUtils.equals(String.valueOf(chooseValue), String.valueOf(operateData.getChooseKey()))) {
            operateData.setChooseKey(chooseValue);
        } else {
            operateData.setChooseKey(null);
        }
        if (taskMode) {
            saveActionTask();
        } else {
            ConditionUpdateHelper.notifyFunctionChanged((FunctionListBeanWrapper) operateData);
        }
        view.finishActivity();

    }

    /**
     * Builds a condition of entity type 3 from the wrapper: the display text is "name:status", the
     * expression uses the "$" prefix with the wrapper's sub ids, and the extra info is built from
     * the same key and flags. A null key returns before anything is saved or notified.
     */
    public void saveConditionSceneTask() {
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateData;
        List<Object> exprNew = new ArrayList<>();
        Object chooseKey = conditionBeanWrapper.getChooseKey();
        String conditionDisplayName = "";
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        String subIds = null;
        String deviceId = "";
        boolean shouldReturn = false;
        String name = null;
        String iconUrl = "";
        if (chooseKey == null) {
            shouldReturn = true;
        } else {
            subIds = conditionBeanWrapper.getEntitySubId();
            deviceId = conditionBeanWrapper.getEntityId();
            conditionExtraInfoBean = SceneWrapperUtils.buildConditionExtraInfo(conditionBeanWrapper, percentEnabled, percentOneEnabled, chooseKey, subIds);
            String conditionStatus = SceneWrapperUtils.buildConditionText(conditionBeanWrapper, percentEnabled, percentOneEnabled);
            conditionDisplayName = conditionBeanWrapper.getName() + ":" + conditionStatus;
            exprNew = SceneWrapperUtils.buildConditionEntry(conditionBeanWrapper, chooseKey, "$", subIds);
            name = conditionBeanWrapper.getEntityName();
            iconUrl = conditionBeanWrapper.getIconUrl();
        }
        if (shouldReturn) {
            return;
        }
        if (sceneCondition != null) {
            sceneCondition.setEntityId(deviceId);
            sceneCondition.setExpr(exprNew);
            sceneCondition.setEntityName(name);
            sceneCondition.setEntitySubIds(subIds);
            sceneCondition.setEntityType(3);
            sceneCondition.setExtraInfo(conditionExtraInfoBean);
            sceneCondition.setExprDisplay(conditionDisplayName);
            sceneCondition.setIconUrl(iconUrl);
        }

        // Saved under sceneId at the narrowed tempId; notifyConditionSaved then reports the same
        // id.
        SceneDataModelManager.getInstance().saveCondition(sceneId, sceneCondition,
                (int) tempId);
        ConditionUpdateHelper.notifyConditionSaved((int) tempId);

    }

    /**
     * Builds a dp condition: the sub id is the dp id as a string, the expression uses the "$dp"
     * prefix, and the entity id is the devId from the intent. A "raw" dp shows only its name;
     * every other type shows "name:status". A null key returns without saving.
     */
    public void saveConditionDpTask() {
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateData;


        List<Object> exprNew = new ArrayList<>();
        Object chooseKey = conditionBeanWrapper.getChooseKey();
        String conditionDisplayName = "";
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        String entitySubId = null;
        String iconUrl = "";
        boolean shouldReturn = false;


        if (chooseKey == null) {
            shouldReturn = true;
        } else {
            //创建一个conditionBean所需要的数据值 exprDisplay, exprNew, iconUrl, entitySubId
            conditionExtraInfoBean = SceneWrapperUtils.buildConditionExtraInfo(conditionBeanWrapper, percentEnabled, percentOneEnabled, chooseKey, null);

            entitySubId = String.valueOf(conditionBeanWrapper.getDpId());

            if (TextUtils.equals(conditionBeanWrapper.getType(), "raw")) {
                conditionDisplayName = conditionBeanWrapper.getName();
            } else {
                String conditionStatus = SceneWrapperUtils.buildConditionText(conditionBeanWrapper, percentEnabled, percentOneEnabled);

                conditionDisplayName = conditionBeanWrapper.getName() + ":" + conditionStatus;
            }
            exprNew = SceneWrapperUtils.buildConditionEntry(conditionBeanWrapper, chooseKey, "$dp", entitySubId);
            iconUrl = conditionBeanWrapper.getIconUrl();


        }
        if (shouldReturn) {
            return;
        }
        if (sceneCondition != null) {

            sceneCondition.setIconUrl(iconUrl);
            sceneCondition.setEntityId(devId);

            sceneCondition.setExpr(exprNew);

            sceneCondition.setEntitySubIds(entitySubId);
            // An entity type of 0 falls back to 1; a non-zero type such as 3 is kept.
            sceneCondition.setEntityType(conditionBeanWrapper.getEntityType() != 0 ? conditionBeanWrapper.getEntityType() : 1);

            if (conditionExtraInfoBean != null) {
                sceneCondition.setExtraInfo(conditionExtraInfoBean);
            }


            sceneCondition.setExprDisplay(conditionDisplayName);

        }

        SceneDataModelManager.getInstance().saveCondition(sceneId, sceneCondition,
                (int) tempId);
        ConditionUpdateHelper.notifyConditionSaved((int) tempId);
    }

    /**
     * Converts the chosen key into the task's executor properties, display map and extra
     * properties. It saves only when the key is non-null and the executor map is non-empty;
     * otherwise it returns without saving or notifying.
     */
    public void saveActionTask() {
        Map<String, Object> entityValue = new HashMap<>();
        String desc = "";
        Map<String, List<String>> actionDisplayNew = new HashMap<>();
        Map<String, Object> extraPropertyMap = new HashMap<>();
        Object currentValue = operateData.getChooseKey();
        boolean shouldReturn = false;
        if (currentValue == null) {
            shouldReturn = true;
        } else {
            entityValue = SceneWrapperUtils.buildActionValue(operateData, currentValue);
            desc = SceneWrapperUtils.buildActionDisplayText(activity, operateData, percentEnabled, percentOneEnabled, secondToHourEnabled);
            actionDisplayNew = SceneWrapperUtils.buildActionDisplayMap(activity, operateData, percentEnabled, percentOneEnabled, secondToHourEnabled);
            extraPropertyMap = SceneWrapperUtils.buildActionValueMap(operateData, percentEnabled, percentOneEnabled, secondToHourEnabled);

        }
        if (shouldReturn || entityValue.isEmpty()) {
            return;
        }

        SceneDeviceTaskWapperBean sceneTaskBeanWapBean = new SceneDeviceTaskWapperBean();

        SceneDeviceTaskBean sceneDeviceTaskBean = buildDeviceTaskBean(desc);
        sceneTaskBeanWapBean.setDeviceTaskBean(sceneDeviceTaskBean);

        // For the "deviceGroupDpIssue" executor, the task's entity id is parsed as a numeric group
        // id, and the group's non-empty name and icon override those taken from the device.
        if (TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
            String groupId = sceneTask.getEntityId();
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));

            if (!TextUtils.isEmpty(groupBean.getName())) {
                sceneTaskBeanWapBean.getDeviceTaskBean().setTitle(groupBean.getName());
            }

            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                sceneTaskBeanWapBean.getDeviceTaskBean().setIconUrl(groupBean.getIconUrl());
            }
        }
        sceneTaskBeanWapBean.setTempId(tempId);

        // These setters mutate the sceneTask parsed in loadIntentData, and that same object is
        // what gets saved.
        sceneTask.setExtraProperty(extraPropertyMap);
        sceneTask.setExecutorProperty(entityValue);
        sceneTask.setActionDisplayNew(actionDisplayNew);
        sceneTaskBeanWapBean.setTask(sceneTask);
        SceneDataModelManager.getInstance().saveTask(sceneId, sceneTask, (int) tempId);


        ConditionUpdateHelper.notifyActionSaved((int) tempId);

    }

    /**
     * Fills title, subtitle and icon from the device looked up by devId; an unknown device yields
     * an empty bean. Mesh devices get a status only when their gateway is not connected, other
     * devices only when offline, and online devices keep no status.
     */
    protected SceneDeviceTaskBean buildDeviceTaskBean(String desc) {
        SceneDeviceTaskBean sceneDeviceTaskBean = new SceneDeviceTaskBean();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(this.devId);

        if (deviceBean != null) {

            sceneDeviceTaskBean.setDevId(devId);
            sceneDeviceTaskBean.setTitle(deviceBean.getName());
            sceneDeviceTaskBean.setSubTitle(desc);
            sceneDeviceTaskBean.setIconUrl(deviceBean.getIconUrl());
            if (deviceBean.isBleMesh()) {//mesh
                if (!BleMeshUtils.isGatewayConnected(deviceBean)) {
                    //未连接到线上网关
                    sceneDeviceTaskBean.setStatus(activity.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else {
                if (!deviceBean.getIsOnline()) {
                    //设备不在线
                    sceneDeviceTaskBean.setStatus(activity.getString(com.syteno.stencil.R.string.ty_smart_scene_device_offline));
                }
            }
        }
        return sceneDeviceTaskBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void onResume() {

    }
}
