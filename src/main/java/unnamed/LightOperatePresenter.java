/*
 * Drives a screen that sets a light action (brightness, colour, colour temperature) in a scene
 * task for a device or a group, then stores the task. The constructor picks the mode from the
 * launching intent. With an operate list it creates a new task and shows the controls at once.
 * Without one it edits an existing task: it parses the stored task and asks the model for the
 * function list, which arrives as message 30001 and is then shown. showLightViews fills the view
 * from that list, and saveScene reads the user's values back from the view, builds the task and
 * hands it to SceneDataModelManager.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.IOperateListModel;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.view.ILIghtView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightOperatePresenter extends BasePresenter {

    private ILIghtView lightView;
    private Activity activity;
    protected IOperateListModel operateModel;
    private List<FunctionListBeanWrapper> operateList = new ArrayList<>();

    protected List<Object> chooseKeys = new ArrayList<>();

    /**
     * True when editing an existing task. It decides whether the controls show stored values or
     * defaults, and whether saveScene calls saveTask or addTask.
     */
    protected boolean isTaskMode = false;
    protected String sceneId;
    protected String devId;
    /**
     * 0 means the target is the device named by devId; any other value targets that group.
     */
    protected long groupId;
    protected int taskTempId;
    private SceneTask sceneTask;



    public LightOperatePresenter( Activity activity, ILIghtView lightView) {
        this.activity = activity;

        this.lightView = lightView;

        // The model posts its results to this presenter's handler, where handleMessage picks them
        // up.
        operateModel = new OperateListModelImpl(activity,mHandler);

        operateList = (List<FunctionListBeanWrapper>) activity.getIntent().getSerializableExtra("extra_operate_data");

        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        devId = activity.getIntent().getStringExtra("devId");
        // The group id extra may hold any type; it is turned into text and parsed. So 12 or "12"
        // both give 12L, while a missing extra or missing bundle gives 0.
        Object group = activity.getIntent().getExtras() == null ? null : activity.getIntent().getExtras().get("extra_task_goup_id");
        groupId = group == null ? 0L : Long.parseLong(String.valueOf(group));
        // An absent operate list is what signals edit mode. The task JSON and its temporary id are
        // read only in this branch.
        if (operateList == null) {
            isTaskMode = true;
            // 编辑
            String taskInfo = activity.getIntent().getStringExtra("extra_task_data");
            taskTempId = activity.getIntent().getIntExtra("extra_task_temp_id", 0);
            sceneTask = JSONObject.parseObject(taskInfo, SceneTask.class);
            if (groupId == 0) {
                operateModel.loadDeviceOperateData(devId, sceneTask);
            } else {
                operateModel.loadGroupOperateData(String.valueOf(groupId), sceneTask);
            }
        } else {
            isTaskMode = false;
            // 新建
            for (FunctionListBeanWrapper item : operateList) {
                chooseKeys.add(item.getChooseKey());
            }

            showLightViews();
        }


    }

    @Override
    public boolean handleMessage(Message msg) {

        // 30001 replaces the operate list with the loaded one and shows it; 30002 shows the error
        // text as a toast. Every message still goes on to the base handler.
        switch (msg.what){
            case 30001:
                operateList = (List<FunctionListBeanWrapper>) ((Result) msg.obj).getObj();
                showLightViews();
                break;

            case 30002:
                Result errorResult = (Result) msg.obj;
                ToastUtil.showToast(activity, errorResult.error);
                break;
        }
        return super.handleMessage(msg);
    }

    private void showLightViews() {

            // The title comes from the first item, so the list must hold at least one item here.
            lightView.setTitleString(operateList.get(0).getName());

            // These are the default brightness bounds, and a bright item with schema data replaces
            // them. The color1 branch reuses whatever values they hold when it runs, so its range
            // depends on whether a bright item came earlier in the list.
            int max = 255;
            int min = 27;
            for (FunctionListBeanWrapper item : operateList) {
                if (!item.getEditable()) {
                    continue;
                }
                String valueType = item.getValueType();
                // Non-editable items were already skipped. A bright or light_temp item without
                // schema data ends the whole loop through break, so no item after it is shown.
                if (valueType.equals("bright")) {
                    if (item.getValueSceheamData() != null) {
                        int schemaMax = item.getValueSceheamData().getMax();
                        int schemaMin = item.getValueSceheamData().getMin();

                        // A schema max of 0 keeps the default 255. The minimum becomes the value
                        // that BrightnessUtil computes for 1 percent of the schema range.
                        if (schemaMax != 0) {
                            max = schemaMax;
                        }
                        min = BrightnessUtil.percentToValue(1, schemaMin, schemaMax);
                        // When editing, the stored choose key is the current value; when creating,
                        // the slider starts at the minimum.
                        if (isTaskMode) {
                            lightView.showBrightness((Integer) item.getChooseKey(), max, min);
                        } else {
                            lightView.showBrightness(min, max, min);

                        }
                        continue;
                    }
                    break;
                } else if (valueType.equals("color1")) { //自定义彩光
                    float[] hsv = new float[3];

                    // When editing, the stored colour string is parsed; if that fails, a toast is
                    // shown and hsv stays all zeros. When creating, the start colour is opaque
                    // red, which gives hue 0, saturation 1 and value 1.
                    if (isTaskMode) {
                        float[] temp = ColorUtil.parseColorHsv((String) item.getChooseKey());
                        if (temp != null) {
                            hsv = temp;
                        } else {
                            ToastUtil.showToast(activity, R.string.scene_data_is_error);
                        }
                    } else {
                        Color.colorToHSV(0xffff0000, hsv);
                    }
                    lightView.showColor(hsv, new int[]{255, max}, new int[] {0, min});
                    continue;
                } else if (valueType.equals("color2")) {  //预设彩光
                    float[] hsv = new float[3];
                    if (isTaskMode) {
                        hsv = ColorUtil.parsePresetColorHsv((String) item.getChooseKey());
                    } else {
                        Color.colorToHSV(0xffff0000, hsv);
                    }
                    // Preset colours use fixed ranges rather than the brightness bounds.
                    lightView.showColor(hsv, new int[]{1000, 1000}, new int[]{0, 0});
                    continue;
                } else if (valueType.equals("light_temp")) {    //色温
                    if (item.getValueSceheamData() != null) {
                        int tempMax = item.getValueSceheamData().getMax();
                        int tempMin = item.getValueSceheamData().getMin();
                        // Same rule as brightness: the stored value when editing, the schema
                        // minimum when creating.
                        if (isTaskMode) {
                            lightView.showTemp((Integer) item.getChooseKey(), tempMax, tempMin);
                        } else {
                            lightView.showTemp(tempMin, tempMax, tempMin);

                        }
                        continue;
                    }
                    break;
                }
            }
    }
    public void saveScene() {

            // When no function list was loaded, nothing is saved and the screen stays open.
            if (operateList == null || operateList.isEmpty()) {
                return;
            }

            SceneTask task = new SceneTask();
            // Editing keeps the original task's id on the new task object.
            if (isTaskMode) {
                task.setId(sceneTask.getId());
            }
            // Group targets use the group executor and the group's name. Device targets use devId
            // and the device name from the SDK data cache.
            if (groupId != 0) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                task.setActionExecutor("deviceGroupDpIssue");
                task.setEntityId(String.valueOf(groupId));
                task.setEntityName(groupBean.getName());
            } else {
                DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                task.setActionExecutor("dpIssue");
                task.setEntityId(devId);
                task.setEntityName(dev.getName());
            }
            Map<String, Object> extraMap = new HashMap<>();
            // rgba is always recorded from the view's point colour, whatever the item types are.
            extraMap.put("rgba", ColorUtil.hsvToString(lightView.getPointHSV()));
            Map<String, Object> dataMap = new HashMap<>();
            // Each item writes one entry keyed by its dp id as text. Every colour or bright item
            // overwrites functionCode, so the last such item in the list decides it; light_temp
            // leaves it unchanged. Items of other types are written only when they are not
            // editable, and then with their default value.
            for (FunctionListBeanWrapper item : operateList) {
                if (item.getValueType().equals("color1")) {
                    extraMap.put("functionCode", "color_light");
                    dataMap.put(String.valueOf(item.getDpId()), ColorUtil.hsvPairToString(lightView.getPointHSV(), lightView.getValueHSV()));
                } else if (item.getValueType().equals("color2")) {
                    extraMap.put("functionCode", "color_light");
                    dataMap.put(String.valueOf(item.getDpId()), ColorUtil.hsvToString(lightView.getValueHSV()));
                } else if (item.getValueType().equals("bright")) {
                    extraMap.put("functionCode", "white_light");
                    dataMap.put(String.valueOf(item.getDpId()), lightView.getBrightness());
                } else if (item.getValueType().equals("light_temp")) {
                    dataMap.put(String.valueOf(item.getDpId()), lightView.getTemp());
                } else {
                    if (!item.getEditable()) {
                        dataMap.put(String.valueOf(item.getDpId()), item.getDefaultValue());
                    }
                }
            }
            task.setExecutorProperty(dataMap);
            task.setExtraProperty(extraMap);
            // Editing passes the temp id from the intent to saveTask; creating calls addTask.
            if (isTaskMode) {
                SceneDataModelManager.getInstance().saveTask(sceneId, task, taskTempId);
            } else {
                SceneDataModelManager.getInstance().addTask(sceneId, task);
            }

        // Listeners are notified with update type -1 before the screen closes.
        ConditionUpdateHelper.setUpdateType(-1);
        ConditionUpdateHelper.notifyUpdate();
            activity.finish();
    }

}
