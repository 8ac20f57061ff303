/*
 * Presenter for a list of device scene conditions. It turns the condition model's list into menu
 * rows, opens an operate screen for a tapped row, and builds a condition draft from the current
 * choices. The constructor reads the device and scene ids from the launching intent, registers on
 * the SDK event bus, creates the model and loads the device's schema map. Model results come back
 * through mHandler into handleMessage. buildConditionText records the per-condition percent and
 * bool flags that openConditionOperate and buildConditionDraft later read, so rows must be
 * rendered before those flags mean anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.scene.base.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.SceneModifyActionEvent;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条件表单
 */
public abstract class ConditionFuncPresenter extends BasePresenter implements ScenePageCloseEvent, SceneModifyActionEvent {
    protected final Activity activity;
    protected String devId;
    protected String sceneId;
    protected IConditionListModel conditionModel;
    private IFuncListView funcListView;
    /**
     * Schema lookup keyed by dp id as a string, used only to classify a dp as percent, percent1 or
     * bool.
     */
    private final Map<String, SchemaExt> schemaMap;
    /**
     * Condition id as a string mapped to true when its dp is percent-scaled. It is filled by
     * buildConditionText, entries are only ever added, and a missing key means not percent.
     */
    protected Map<String, Boolean> percentFlags;
    protected Map<String, Boolean> percent1Flags;
    protected Map<String, Boolean> boolFlags;
    /**
     * Looked up by class name from the app context holder. Every use checks it for null first.
     */
    private StatService statService;

    public ConditionFuncPresenter(Activity activity, IFuncListView iFuncListView) {
        super(activity);
        this.activity = activity;
        funcListView = iFuncListView;
        devId = activity.getIntent().getStringExtra("extra_dev_id");
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        // Registration here is matched by the unregister in onDestroy. Without that unregister,
        // events keep reaching a destroyed presenter.
        TuyaSdk.getEventBus().register(this);
        conditionModel = createConditionModel();
        // The device bean is found by the devId read just above, so the intent must carry
        // extra_dev_id before the schema can load.
        schemaMap = AppContextHolder.getSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        this.percentFlags = new HashMap<>();
        this.percent1Flags = new HashMap<>();
        this.boolFlags = new HashMap<>();
        statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
    }

    /**
     * 【保存条件】逻辑处理
     **/
    protected abstract void saveCondition();

    /**
     * 【初次进入】逻辑处理
     **/
    public abstract void loadData();

    /**
     * This is called from the constructor, so an override runs before the subclass's own field
     * initializers. The model receives mHandler, which is how its load results reach
     * handleMessage.
     */
    protected IConditionListModel createConditionModel() {
        return new DeviceConditionListModel(activity, mHandler);
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * A null or empty model list returns early, so the view keeps whatever rows it showed before.
     * Each row's tag is the condition id as a string, for example id 12 gives "12".
     * openConditionOperate parses it back to find the condition.
     */
    private void refreshConditionList() {
        List<ConditionBeanWrapper> conditionList = conditionModel.getConditionList();
        if (conditionList == null || conditionList.isEmpty()) {
            return;
        }

        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (ConditionBeanWrapper bean : conditionList) {
            MenuBean funcMenuItem = new MenuBean();
            funcMenuItem.setIcon(bean.getIconUrl());
            funcMenuItem.setTitle(bean.getName());
            funcMenuItem.setUri("mock");
            funcMenuItem.setTag(String.valueOf(bean.getId()));
            funcMenuItem.setData(new IMenuBean());
            // Building the subtitle also records this condition's percent and bool flags as a side
            // effect.
            String conditionName = buildConditionText(bean);
            funcMenuItem.setSubTitle(new SpannableString(conditionName));
            menuBeans.add(funcMenuItem);
        }
        funcListView.updateList(menuBeans);
    }

    /**
     * The text is the operator label (for type "value" only) followed by the value. Percent checks
     * run in order and the first match wins. Percent and percent1 values are rescaled through the
     * schema min and max and returned without a unit, and bool values are returned as is. Any
     * other case, including a percent dp with an empty value, falls through to the raw value plus
     * unit. Example: a plain value dp with range value "25" and unit "%" gives the operator text
     * followed by "25%".
     */
    protected String buildConditionText(ConditionBeanWrapper bean) {
        StringBuilder builder = new StringBuilder();
        if (bean.getType().equals("value")) {
            String operator = bean.getChoosedOperator();
            if (!TextUtils.isEmpty(operator)) {
                String chinese = OperatorUtils.getOperatorText(operator);
                builder.append(chinese);
            }
        }
        String value = bean.getChooseRangeValue();
        // The classification uses the dp id, but the flag is keyed by the condition id, which is
        // the row tag.
        if (BrightnessUtil.isPercent(schemaMap, String.valueOf(bean.getDpId()))) {
            percentFlags.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                ValueSchemaBean valueSchemaBean = bean.getValueSceheamData();
                int min = valueSchemaBean.getMin();
                int max = valueSchemaBean.getMax();
                // The value must be a decimal integer, or parseInt throws NumberFormatException.
                // The schema bean must be present for a percent dp.
                return builder.append(BrightnessUtil.toPercent(Integer.parseInt(value), min, max)).toString();
            }
        } else if (BrightnessUtil.isPercent1(schemaMap, String.valueOf(bean.getDpId()))) {
            percent1Flags.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                ValueSchemaBean valueSchemaBean = bean.getValueSceheamData();
                int min = valueSchemaBean.getMin();
                int max = valueSchemaBean.getMax();
                return builder.append(BrightnessUtil.toPercent1(Integer.parseInt(value), min, max)).toString();
            }
        } else if (AppContextHolder.isBoolDp(schemaMap, String.valueOf(bean.getDpId()))) {
            boolFlags.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                return builder.append(value).toString();
            }
        }
        builder.append(bean.getChooseRangeValue());
        // The unit is added only when some text already precedes it, so an empty subtitle stays
        // free of a bare unit.
        if (!TextUtils.isEmpty(builder)) {
            builder.append(bean.getValueUnit());
        }
        return builder.toString();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 carries a failed Result and shows its error. Message 2 means the model's list
        // changed. Any other code goes to the base presenter.
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                funcListView.showToast(result.getError());
                break;
            case 2:
                refreshConditionList();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * The tag must parse to an int id the model knows. The condition is passed to the operate
     * screen as JSON together with its percent flags.
     */
    public void openConditionOperate(Activity activity, MenuBean bean) {
        Intent intent = new Intent(activity, ConditionOperateListActivity.class);
        ConditionBeanWrapper conditionBean = conditionModel.getCondition(Integer.parseInt(bean.getTag()));
        // At most one statistics event fires, chosen by the entity sub id. Sub ids not listed here
        // send no event.
        if (!TextUtils.isEmpty(conditionBean.getEntitySubId()) && TextUtils.equals("temp", conditionBean.getEntitySubId())) {
            if (statService != null ) {
                statService.event("4iwhgfLMZoYnjqczbMoCZ");
            }
        } else if (TextUtils.equals("humidity", conditionBean.getEntitySubId())) {
            if (statService != null ) {
                statService.event("4wWsQvb9r9pUBE9E8JqIG");
            }
        } else if (TextUtils.equals("condition", conditionBean.getEntitySubId())) {
            if (statService != null ) {
                statService.event("4Kutb5ugXFIoXe4USYgZO");
            }
        } else if (TextUtils.equals("pm25", conditionBean.getEntitySubId())) {
            if (statService != null ) {
                statService.event("4eKNM64Ea9vOlT2D6GagL");
            }
        } else if (TextUtils.equals("aqi", conditionBean.getEntitySubId())) {
            if (statService != null ) {
                statService.event("4xwKXh00EpR2YJTBpPyRR");
            }
        } else if (TextUtils.equals("sunsetrise", conditionBean.getEntitySubId())) {
            if (statService != null ) {
                statService.event("4zfFVQu24K1CxKOJLTDBl");
            }
        }
        try {
            intent.putExtra("extra_operate_data", JSONObject.toJSONString(conditionBean));
            // Null when the dp is not percent-scaled. The operate screen reads both extras with a
            // false default.
            intent.putExtra("extra_operate_percent", this.percentFlags.get(bean.getTag()));
            intent.putExtra("extra_operate_percent_1", this.percent1Flags.get(bean.getTag()));
        } catch (Exception e) {
            intent.putExtra("extra_operate_data", "{}");
            e.printStackTrace();
        }
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * An edited condition comes back as an event. The list is re-rendered only when the model
     * reports the add succeeded, but the condition is saved either way.
     */
    @Override
    public void onEvent(SceneModifyActionEventModel model) {
        ConditionBeanWrapper bean = (ConditionBeanWrapper) model.getBean();
        if (conditionModel.addCondition(bean)) {
            refreshConditionList();
        }
        saveCondition();
    }

    @Override
    public void onEvent(ConditionPageCloseEvent event) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after the base teardown stops further bus events reaching this presenter.
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Conditions with no chosen key are skipped. Each kept condition adds one term to expr and its
     * dp id to the comma-joined dpIds. exprDisplay and iconUrl keep the last kept condition's
     * values, and entityType keeps its last non-zero one. With nothing kept, the draft has
     * entityType 1, null dpIds and an empty expr. Example: dp 3, type "value", operator "==", key
     * 2 gives the term ["$dp3","==",2].
     */
    protected ConditionDraft buildConditionDraft() {
        List<ConditionBeanWrapper> conditionList = conditionModel.getConditionList();
        ConditionExtraInfoBean draftExtraInfo = new ConditionExtraInfoBean();
        draftExtraInfo.setTempUnit(TemperatureUtils.getTempUnit());

        List<Object> tuples = new ArrayList<>();
        String dpIds = null;
        String exprDisplay = "";
        int entityType = 1;
        String iconUrl = "";
        // This stays null unless a "raw" condition is seen, in which case it becomes 2.
        Integer condType = null;

        for (ConditionBeanWrapper condition : conditionList) {
            Object rangeValueObj = condition.getChooseKey();
            if (rangeValueObj == null) {
                continue;
            }

            if (condition.getEntityType() != 0) {
                entityType = condition.getEntityType();
            }

            String rangeKey = String.valueOf(condition.getDpId());
            dpIds = joinDpIds(dpIds, rangeKey);

            List<Object> term = new ArrayList<>();
            String condType2 = condition.getType();
            term.add("$dp" + rangeKey);

            // Raw terms carry neither an operator nor a value (the switch below adds nothing for
            // "raw"), and their display is the name alone.
            if (!TextUtils.equals(condType2, "raw")) {
                term.add(condition.getChoosedOperator());
                // Calling buildConditionText here refreshes the flags read a few lines below, even
                // if the list was never rendered.
                exprDisplay = condition.getName() + ":" + buildConditionText(condition);
            } else {
                exprDisplay = condition.getName();
                condType = 2;
            }

            // Per-condition extra info overrides the draft's temperature unit and city name, and
            // later conditions win.
            ConditionExtraInfoBean conditionExtraInfo = condition.getExtraInfo();
            if (conditionExtraInfo != null) {
                if (!TextUtils.isEmpty(conditionExtraInfo.getTempUnit())) {
                    draftExtraInfo.setTempUnit(conditionExtraInfo.getTempUnit());
                }
                if (!TextUtils.isEmpty(conditionExtraInfo.getCityName())) {
                    draftExtraInfo.setCityName(conditionExtraInfo.getCityName());
                }
            }

            Boolean percentFlag = percentFlags.get(String.valueOf(condition.getId()));
            if (percentFlag != null && percentFlag) {
                int min = condition.getValueSceheamData().getMin();
                int max = condition.getValueSceheamData().getMax();

                // The chosen key must be an Integer here, or the cast throws ClassCastException.
                String percent = BrightnessUtil.toPercent((Integer) rangeValueObj, min, max);
                Map<String, String> percentMap = new HashMap<>();
                // The key is the dpIds string joined so far, which for a single condition is just
                // its dp id. Each percent condition replaces the whole map.
                percentMap.put(dpIds, percent);
                draftExtraInfo.setPercent(percentMap);
            }
            Boolean percentFlag1 = percent1Flags.get(String.valueOf(condition.getId()));
            if (percentFlag1 != null && percentFlag1) {
                int min = condition.getValueSceheamData().getMin();
                int max = condition.getValueSceheamData().getMax();

                String percent = BrightnessUtil.toPercent1((Integer) rangeValueObj, min, max);
                Map<String, String> percentMap1 = new HashMap<>();
                percentMap1.put(dpIds, percent);
                draftExtraInfo.setPercent1(percentMap1);
            }

            // For entity type 7 the chosen key is also stored as the delay time.
            if (condition.getEntityType() == 7) {
                draftExtraInfo.setDelayTime(String.valueOf(rangeValueObj));
            }

            // The value is coerced by type. "value" goes through a string to an Integer ("25"
            // becomes 25, while non-numeric text throws). "bool" becomes a Boolean that is true
            // only for "true", ignoring case. Other types, or an empty type, become a string.
            if (TextUtils.isEmpty(condType2)) {
                term.add(String.valueOf(rangeValueObj));
            } else {
                switch (condType2) {
                    case "value":
                        term.add(Integer.valueOf(String.valueOf(rangeValueObj)));
                        break;
                    case "bool":
                        term.add(Boolean.valueOf(String.valueOf(rangeValueObj)));
                        break;
                    case "raw":
                        break;
                    default:
                        term.add(String.valueOf(rangeValueObj));
                        break;
                }
            }
            tuples.add(term);
            iconUrl = condition.getIconUrl();
        }

        ConditionDraft result = new ConditionDraft();
        result.setExtraInfo(draftExtraInfo);

        result.setEntityType(entityType);
        result.setDpIds(dpIds);
        result.setExprDisplay(exprDisplay);
        result.setExpr(tuples);

        // When no raw condition was seen, the draft's condType is left null, so callers can skip
        // setting it.
        if (condType != null) {
            result.setCondType(condType);
        }
        result.setIconUrl(iconUrl);

        return result;
    }

    /**
     * A null or empty first argument yields the second one alone, for example (null, "3") gives
     * "3". Otherwise the two are joined with a comma, for example ("3", "5") gives "3,5".
     */
    protected static String joinDpIds(String dpIds, String dpIdsNew) {
        if (TextUtils.isEmpty(dpIds)) {
            dpIds = dpIdsNew;
        } else {
            dpIds = dpIds + "," + dpIdsNew;
        }
        return dpIds;
    }

    /**
     * A mutable holder filled by buildConditionDraft and read by a subclass's saveCondition. Its
     * constructor is protected, so it is created within this hierarchy or package.
     */
    public static class ConditionDraft {
        private List<Object> expr;
        private String exprDisplay;
        private int entityType;
        private String dpIds;
        private String entitySubId;
        private String valueUnit;
        private ConditionExtraInfoBean extraInfo;
        private String iconUrl;
        private Integer condType;

        protected ConditionDraft() {
        }

        public String getExprDisplay() {
            return exprDisplay;
        }

        public void setExprDisplay(String exprDisplay) {
            this.exprDisplay = exprDisplay;
        }

        public String getDpIds() {
            return dpIds;
        }

        public void setDpIds(String dpIds) {
            this.dpIds = dpIds;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public List<Object> getExpr() {
            return expr;
        }

        public void setExpr(List<Object> expr) {
            this.expr = expr;
        }

        public void setEntitySubId(String entitySubId) {
            this.entitySubId = entitySubId;
        }

        public String getEntitySubId() {
            return entitySubId;
        }

        public String getValueUnit() {
            return valueUnit;
        }

        public void setValueUnit(String valueUnit) {
            this.valueUnit = valueUnit;
        }

        public ConditionExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Integer getCondType() {
            return condType;
        }

        public void setCondType(Integer condType) {
            this.condType = condType;
        }
    }
}
