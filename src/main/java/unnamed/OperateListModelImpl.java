/*
 * Loads the data behind the scene action and condition value pages. Device and group actions fetch
 * a device's function list from the scene manager and keep the functions the task uses. Conditions
 * are built either from the cloud's weather condition list or from the device's own data point
 * schema via functionsOf. Every outcome goes to the handler through resultSuccess or resultError,
 * with the codes named in the class comment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IOperateListModel;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动作、条件的取值页数据：设备数据点的可选值（30001，失败 30002），条件（40001，失败 40002）
 */
public class OperateListModelImpl extends BaseModel implements IOperateListModel {

    public OperateListModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** 设备每个数据点为一项：类型、可选值（bool、enum）或数值范围（value） */
    public static List<FunctionListBeanWrapper> functionsOf(DeviceBean device) {
        List<FunctionListBeanWrapper> list = new ArrayList<>();
        // Ids run 0, 1, 2 in the schema map's iteration order, so they are positions in this list,
        // not data point ids.
        int index = 0;
        for (Map.Entry<String, SchemaBean> entry : device.getSchemaMap().entrySet()) {
            SchemaBean schema = entry.getValue();
            FunctionListBeanWrapper wrapper = new FunctionListBeanWrapper();
            wrapper.setId(index++);
            wrapper.setDpId(entry.getKey());
            wrapper.setDpCode(schema.getCode());
            // The display name comes from the device's data point names when one exists for this
            // id; otherwise the schema code is used.
            wrapper.setName(device.getDpName() != null && device.getDpName().containsKey(entry.getKey())
                    ? device.getDpName().get(entry.getKey()) : schema.getCode());
            wrapper.setType(schema.getSchemaType());
            wrapper.setValueType(schema.getSchemaType());
            wrapper.setEditable(true);
            wrapper.setChooseRangeValue("");
            List<Object> keys = new ArrayList<>();
            // An empty property string becomes an empty object, so the lookups below never parse
            // null; an enum without a range then gets no keys.
            JSONObject property = TextUtils.isEmpty(schema.getProperty()) ? new JSONObject() : JSON.parseObject(schema.getProperty());
            if ("bool".equals(schema.getSchemaType())) {
                keys.add(true);
                keys.add(false);
            } else if ("enum".equals(schema.getSchemaType()) && property.getJSONArray("range") != null) {
                // Enum keys are the range entries in order, so ["low","high"] gives low then high.
                keys.addAll(property.getJSONArray("range"));
            } else if ("value".equals(schema.getSchemaType())) {
                // Value types get no keys; their range travels in the parsed ValueSchemaBean,
                // whose unit is also copied.
                ValueSchemaBean value = property.toJavaObject(ValueSchemaBean.class);
                wrapper.setValueSceheamData(value);
                wrapper.setValueSchemaBean(value);
                wrapper.setValueUnit(value.getUnit());
            }
            // Keys and values are the same list instance, so each option's value is its key.
            wrapper.setRangeKeys(keys);
            wrapper.setRangeValues(keys);
            list.add(wrapper);
        }
        return list;
    }

    /** 任务涉及的数据点，选中任务中的值 */
    private void loadTask(DeviceBean device, final SceneTask task) {
        // A missing device, or a group without devices, fails with 30002 before any request is
        // made.
        if (device == null) {
            resultError(30002, "DEVICE_NOT_FOUND", "no device");
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionList(device.getDevId(), new ITuyaResultCallback<List<FunctionListBean>>() {
            @Override
            public void onSuccess(List<FunctionListBean> result) {
                List<FunctionListBeanWrapper> chosen = SceneWrapperUtils.toWrapperListForTask(result, task);
                // An empty selection fails with DP_NOT_EXIST rather than succeeding with nothing.
                if (chosen.isEmpty()) {
                    resultError(30002, "DP_NOT_EXIST", "no data point of the task");
                    return;
                }
                resultSuccess(30001, chosen);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(30002, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadDeviceOperateData(String devId, SceneTask task) {
        loadTask(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), task);
    }

    /** 群组的数据点按其第一个设备 */
    @Override
    public void loadGroupOperateData(String groupId, SceneTask task) {
        // groupId must be a decimal number; a non-numeric id throws NumberFormatException.
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
        loadTask(group == null || group.getDeviceBeans().isEmpty() ? null : group.getDeviceBeans().get(0), task);
    }

    /** 天气条件：实体为城市，名称、类型与取值范围取自云端的天气条件，比较符与值取自表达式 [["$temp", "<", 20]] */
    @Override
    public void loadCondition(final SceneCondition condition) {
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(new ITuyaResultCallback<List<Map<String, Object>>>() {
            @Override
            public void onSuccess(List<Map<String, Object>> result) {
                for (Map<String, Object> item : result) {
                    // Ids are compared as text, so a numeric entitySubId 5 matches "5"; the first
                    // match wins and ends the search.
                    if (TextUtils.equals(String.valueOf(item.get("entitySubId")), condition.getEntitySubIds())) {
                        ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
                        wrapper.setEntityId(condition.getEntityId());
                        wrapper.setEntityName(condition.getEntityName());
                        wrapper.setEntitySubId(condition.getEntitySubIds());
                        wrapper.setDpId(condition.getEntitySubIds());
                        wrapper.setEntityType(condition.getEntityType());
                        wrapper.setIconUrl(condition.getIconUrl());
                        wrapper.setExtraInfo(condition.getExtraInfo());
                        wrapper.setName(String.valueOf(item.get("name")));
                        wrapper.setType(String.valueOf(item.get("type")));
                        // The range is applied first, then applyExpr, so the existing selection
                        // sits on top of the loaded range.
                        ConditionListModel.applyProperty(wrapper, (String) item.get("property"));
                        applyExpr(wrapper, condition);
                        resultSuccess(40001, wrapper);
                        return;
                    }
                }
                // Reached only when no cloud entry matched the condition's sub id.
                resultError(40002, "DP_NOT_EXIST", "no weather condition " + condition.getEntitySubIds());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(40002, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadDevCondition(SceneCondition condition, String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            resultError(40002, "DEVICE_NOT_FOUND", "no device");
            return;
        }
        // Each call rebuilds the full function list and stops at the data point whose id equals
        // the condition's sub id.
        for (FunctionListBeanWrapper function : functionsOf(device)) {
            if (TextUtils.equals(function.getDpId(), condition.getEntitySubIds())) {
                // The JSON round trip copies every same-named property of the function into a new
                // condition wrapper.
                ConditionBeanWrapper wrapper = JSON.parseObject(JSON.toJSONString(function), ConditionBeanWrapper.class);
                // Entity fields are then set from the device and the condition, overriding any
                // copied values.
                wrapper.setEntityId(devId);
                wrapper.setEntityName(device.getName());
                wrapper.setEntitySubId(condition.getEntitySubIds());
                wrapper.setEntityType(condition.getEntityType());
                wrapper.setIconUrl(device.getIconUrl());
                applyExpr(wrapper, condition);
                resultSuccess(40001, wrapper);
                return;
            }
        }
        resultError(40002, "DP_NOT_EXIST", "no data point " + condition.getEntitySubIds());
    }

    private static void applyExpr(ConditionBeanWrapper wrapper, SceneCondition condition) {
        // Only an expression whose first entry is a three-item list is read: ["$temp", ">", 30]
        // gives operator ">" and value 30. Any other shape leaves the wrapper's choice unset.
        if (condition.getExpr() != null && !condition.getExpr().isEmpty() && condition.getExpr().get(0) instanceof List) {
            List<?> tuple = (List<?>) condition.getExpr().get(0);
            if (tuple.size() == 3) {
                wrapper.setChoosedOperator(String.valueOf(tuple.get(1)));
                wrapper.setChooseKey(tuple.get(2));
            }
        }
    }
}
