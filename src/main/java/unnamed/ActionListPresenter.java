/*
 * Presents the actions a device or group can perform in a scene and turns the user's choices into
 * scene task data. The constructor reads the target, scene and preselected data points from the
 * launching intent, builds the model with the presenter's handler and registers on the SDK event
 * bus. When the model reports a loaded list, refreshMenuList builds menu rows and records
 * per-action display flags. buildTaskData and openOperatePage read those flags back by action id,
 * so the list must be refreshed before either runs. Subclasses supply loading and submission, and
 * onDestroy undoes the event bus registration.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.base.activity.OperateListActivity;
import com.tuya.smart.scene.base.model.IActionListModel;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.activity.LightActivity;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.house.event.SceneModifyFunctionEvent;
import com.tuya.smart.scene.house.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ActionListPresenter extends BasePresenter implements SceneModifyFunctionEvent, ScenePageCloseEvent {
    protected final Activity activity;
    protected String groupName;
    protected boolean isGroup;
    protected long groupId;
    protected String devId;
    protected String sceneId;
    private String roomName;
    protected IActionListModel model;
    protected List<String> selectedDps;
    protected List<String> selectedMenuIds;
    private IFuncListView view;
    /**
     * Schema extensions for the device named by devId, used to decide how each data point's value
     * is shown.
     */
    private Map<String, SchemaExt> schemaMap;
    /**
     * These three maps are keyed by action id as a string and only ever hold true; a missing key
     * means the flag is off, and the get calls then yield null.
     */
    private Map<String, Boolean> valueFlags;
    private Map<String, Boolean> rangeFlags;
    private Map<String, Boolean> secondToHourFlags;

    public ActionListPresenter(Activity activity, IFuncListView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        groupName = activity.getIntent().getStringExtra("extra_group_name");
        isGroup = activity.getIntent().getBooleanExtra("extra_is_group", false);
        groupId = activity.getIntent().getLongExtra("extra_group_id", 0);
        devId = activity.getIntent().getStringExtra("devId");
        roomName = activity.getIntent().getStringExtra("extra_room_name");
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        selectedDps = (List<String>) activity.getIntent().getSerializableExtra("extra_has_select_dps");
        selectedMenuIds = new ArrayList<>();
        // The model posts its results through mHandler, which is what routes them into
        // handleMessage below.
        model = new ActionListModel(activity, mHandler, isGroup);
        // Registered here so onEvent callbacks arrive; onDestroy must unregister it or the
        // presenter stays referenced by the bus.
        TuyaSdk.getEventBus().register(this);

        schemaMap = AppContextHolder.getSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        valueFlags = new HashMap<>();
        rangeFlags = new HashMap<>();
        secondToHourFlags = new HashMap<>();
    }

    public abstract void loadActions();

    public abstract void submitTask();

    /**
     * Does nothing if the model has no actions yet, leaving the view's current list untouched.
     */
    private void refreshMenuList() {
        List<ActionBeanWrapper> actionList = model.getActionList();
        if (actionList == null || actionList.isEmpty()) {
            return;
        }

        ArrayList<MenuBean> list = new ArrayList<>();
        List<MenuBean> lowerList = new ArrayList<>();
        List<MenuBean> higherList = new ArrayList<>();
        for (ActionBeanWrapper item : actionList) {
            MenuBean menuBean = new MenuBean();
            menuBean.setTitle(item.getName());
            // The tag, not the uri, identifies the row: it holds the action id that
            // openOperatePage and the flag maps look up.
            menuBean.setUri("mock");
            menuBean.setTag(String.valueOf(item.getId()));
            menuBean.setData(new IMenuBean());
            String content = item.getChooseRangeValue();
            // Branch order matters: an action gets at most one display flag, so a data point
            // matching the percent check never also gets the range or second-to-hour flag.
            if (BrightnessUtil.isPercent(schemaMap, String.valueOf(item.getDpId()))) {
                valueFlags.put(String.valueOf(item.getId()), true);
                if (!TextUtils.isEmpty(content)) {
                    // Rewrites the stored raw value using the schema's min and max; the raw value
                    // must parse as an integer here.
                    content = BrightnessUtil.formatValue(
                            Integer.valueOf(content),
                            item.getValueSceheamData().getMin(),
                            item.getValueSceheamData().getMax());
                }
            } else if (BrightnessUtil.isPercent1(schemaMap, String.valueOf(item.getDpId()))) {
                rangeFlags.put(String.valueOf(item.getId()), true);
                if (!TextUtils.isEmpty(content)) {
                    content = BrightnessUtil.formatRangeValue(
                            Integer.parseInt(content),
                            item.getValueSceheamData().getMin(),
                            item.getValueSceheamData().getMax());
                }
            } else if (AppContextHolder.isSecondToHour(schemaMap, String.valueOf(item.getDpId()))) {
                // No subtitle conversion happens in this branch; only the flag is recorded for
                // later display and submission.
                secondToHourFlags.put(String.valueOf(item.getId()), true);
            } else {
                // Plain numeric actions get the schema unit appended, so a raw "30" with unit "s"
                // shows as "30s".
                if (!TextUtils.isEmpty(content) && item.getType().equals("value")) {
                    ValueSchemaBean valueSchemaBean = item.getValueSceheamData();
                    if (valueSchemaBean != null) {
                        content = content + valueSchemaBean.getUnit();
                    }
                }
            }
            menuBean.setSubTitle(new SpannableString(content));
            // Actions whose data point was already chosen in the scene are counted as selected and
            // collected separately from the rest.
            if (selectedDps != null && selectedDps.contains(String.valueOf(item.getDpId()))) {
                selectedMenuIds.add(String.valueOf(item.getId()));
                // Rows are de-duplicated by action id within each group, so a repeated id keeps
                // only its first row.
                boolean isExist = false;
                for (MenuBean m : higherList) {
                    if (m.getTag().equals(String.valueOf(item.getId()))) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    higherList.add(menuBean);
                }
            } else {
                boolean isExist = false;
                for (MenuBean m : lowerList) {
                    if (m.getTag().equals(String.valueOf(item.getId()))) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    lowerList.add(menuBean);
                }
            }
        }
        // Unselected rows come first and already-selected rows last in the list shown to the user.
        list.addAll(lowerList);
        list.addAll(higherList);
        view.updateList(list);
    }

    public List<String> getSelectedMenuIds() {
        return selectedMenuIds;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the two codes handled here; any other code is left to the base
        // presenter's result.
        switch (msg.what) {

            // request failed
            case 1202:
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                break;

            // action list updated
            case 1201:
                // The model has new actions, so the menu rows and display flags are rebuilt.
                refreshMenuList();
                break;

            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Collects every action that has a chosen key into one task; returns null when none has a
     * value, which callers treat as nothing to submit.
     */
    protected TaskParams buildTaskData() {
        Map<String, Object> actionValue = new HashMap<>();
        String actionDisplayText = "";
        Map<String, List<String>> actionDisplayNew = new HashMap<>();
        Map<String, Object> actionValueNew = new HashMap<>();
        for (ActionBeanWrapper item : model.getActionList()) {
            Object obj = item.getChooseKey();
            if (obj == null) continue;
            // Values from all chosen actions go into one map, so a later action with the same key
            // replaces an earlier one.
            actionValue.putAll(SceneWrapperUtils.buildActionValue(item, obj));
            Boolean valueFlag = valueFlags.get(String.valueOf(item.getId()));
            Boolean rangeFlag = rangeFlags.get(String.valueOf(item.getId()));
            Boolean secondToHourFlag = secondToHourFlags.get(String.valueOf(item.getId()));
            // The flags recorded by refreshMenuList decide how each value is worded.
            String itemDisplayText = SceneWrapperUtils.buildActionDisplayText(this.activity, item, valueFlag, rangeFlag, secondToHourFlag);
            // Joins per-action texts with commas: texts "A" then "B" give "A,B", and a single
            // action gives just its own text.
            actionDisplayText = TextUtils.isEmpty(actionDisplayText) ? itemDisplayText : actionDisplayText + "," + itemDisplayText;
            actionDisplayNew.putAll(SceneWrapperUtils.buildActionDisplayMap(this.activity, item, valueFlag, rangeFlag, secondToHourFlag));
            actionValueNew.putAll(SceneWrapperUtils.buildActionValueMap(item, valueFlag, rangeFlag, secondToHourFlag));
        }

        if (actionValue.isEmpty()) {
            return null;
        }

        TaskParams taskParams = new TaskParams();
        taskParams.setDpValues(actionValue);
        taskParams.setActionTitle(actionDisplayText);
        taskParams.setRoomName(roomName);

        // Left at the holder's default empty map when no action produced extra properties.
        if (!actionValueNew.isEmpty()) {
            taskParams.setExtraProperties(actionValueNew);
        }
        taskParams.setDisplayValues(actionDisplayNew);
        return taskParams;
    }

    /**
     * Parses the row tag back into the number passed to getActionListByType; with no matching
     * actions nothing opens.
     */
    public void openOperatePage(Activity context, MenuBean menuBean) {
        List<ActionBeanWrapper> selectedActions = model.getActionListByType(Integer.parseInt(menuBean.getTag()));
        if (selectedActions.isEmpty()) {
            return;
        }

        // Only the first action's function type picks the screen, though the light screen receives
        // the whole matching list.
        ActionBeanWrapper actionWrapper = selectedActions.get(0);
        if (actionWrapper instanceof FunctionListBeanWrapper) {
            if (((FunctionListBeanWrapper) actionWrapper).getFunctionType() == 0) {
                Intent intent = new Intent(context, OperateListActivity.class);
                intent.putExtra("extra_operate_data", actionWrapper);
                // Each flag extra is null rather than false when the action never got that flag.
                intent.putExtra("extra_operate_percent", valueFlags.get(menuBean.getTag()));
                intent.putExtra("extra_operate_percent_1", rangeFlags.get(menuBean.getTag()));
                intent.putExtra("extra_operate_second_to_hour", secondToHourFlags.get(menuBean.getTag()));
                intent.putExtra("extra_scene_id", sceneId);
                ActivityUtils.startActivity(context, intent, 0, false);
            } else if (((FunctionListBeanWrapper) actionWrapper).getFunctionType() == 1) {
                Intent intent = new Intent(context, LightActivity.class);
                intent.putExtra("extra_operate_data", (Serializable) selectedActions);
                if (isGroup) {
                    // A group target is passed by group id and a single device by devId; the light
                    // screen gets one or the other.
                    intent.putExtra("extra_task_goup_id", groupId);
                } else {
                    intent.putExtra("devId", devId);
                }
                intent.putExtra("extra_scene_id", sceneId);

                ActivityUtils.startActivity(context, intent, 0, false);
            }
        }
    }

    public void finishPage() {
        // The shared condition helper is reset before the view closes the activity.
        ConditionUpdateHelper.reset();
        view.finishActivity();
    }

    @Override
    public void onEvent(ConditionPageCloseEvent event) {
        this.activity.finish();
    }

    @Override
    public void onEvent(DpChangeEvent event) {
        // The list is rebuilt only when the model actually removed the action, but the task is
        // submitted either way.
        if (model.removeAction(event.getId())) {
            refreshMenuList();
        }
        submitTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Carries the values, display text, room name and display maps built by buildTaskData to a
     * subclass's submitTask.
     */
    public static class TaskParams {
        private Map<String, Object> dpValues = new HashMap<>();
        private String actionTitle;
        private String roomName;
        private Map<String, List<String>> displayValues = new HashMap<>();
        private Map<String, Object> extraProperties = new HashMap<>();

        public Map<String, Object> getDpValues() {
            return this.dpValues;
        }

        public void setDpValues(Map<String, Object> dpValues) {
            this.dpValues = dpValues;
        }

        public void setActionTitle(String actionTitle) {
            this.actionTitle = actionTitle;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public Map<String, List<String>> getDisplayValues() {
            return this.displayValues;
        }

        public void setDisplayValues(Map<String, List<String>> displayValues) {
            this.displayValues = displayValues;
        }

        public Map<String, Object> getExtraProperties() {
            return extraProperties;
        }

        public void setExtraProperties(Map<String, Object> extraProperties) {
            this.extraProperties = extraProperties;
        }
    }
}
