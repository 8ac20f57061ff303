/*
 * Converts scene data between SDK beans and the wrapper and map shapes used by the scene editing
 * screens. Two methods flatten function lists into one wrapper per data point, and one of them
 * keeps only points already set in a given task. The remaining static builders turn a chosen
 * condition or action value into the typed values, entry lists, extra-info beans and display
 * strings that a scene is saved or shown with. The percent, percent-V2 and countdown flags choose
 * which form is produced, and value-type points can be shown as percentages through
 * BrightnessUtil. No state is shared between calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.utils.TemperatureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Scene native command entity util class
 */
public class SceneWrapperUtils {

    /**
     * 将原始数据转换成 wrapper类 供UI展示使用
     */
    public static List<FunctionListBeanWrapper> toWrapperList(List<FunctionListBean> functionListBeans) {

        List<FunctionListBeanWrapper> functionList = new ArrayList<>();

        // Wrapper ids come from this index into the function list, so all wrappers made from one
        // function share the same id.
        for (int i = 0; i < functionListBeans.size(); i++) {
            FunctionListBean functionListBean = functionListBeans.get(i);
            // Functions without data points produce no wrappers.
            if (functionListBean.getDataPoints() == null || functionListBean.getDataPoints().size() <= 0) {
                continue;
            }

            //生成多种指令
            for (FunctionDataPoint dataPoint : functionListBean.getDataPoints()) {

                // One wrapper is made per data point, so a function with three points yields three
                // wrappers.
                FunctionListBeanWrapper functionListBeanWrapper = new FunctionListBeanWrapper();
                //指令id
                functionListBeanWrapper.setId(i);
                functionListBeanWrapper.setName(functionListBean.getFunctionName());
                //指令类型
                functionListBeanWrapper.setFunctionType(functionListBean.getFunctionType());
                //dpid
                functionListBeanWrapper.setDpId(dataPoint.getDpId());

                //数据区间
                HashMap tasks = dataPoint.getTasks();
                List<Object> rangeKeys = new ArrayList<>();
                List<Object> rangeValues = new ArrayList<>();

                String type = dataPoint.getType();
                // For bool and enum points, the tasks map is copied into two parallel lists in the
                // map's iteration order, so rangeKeys.get(n) pairs with rangeValues.get(n); other
                // types keep empty lists and carry their value schema instead.
                if (TextUtils.equals(type, "bool")) {
                    for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                } else if (TextUtils.equals(type, "enum")) {
                    for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                } else {
                    JSON.toJSONString(dataPoint.getValueSceheamData());
                }

                // Type, value type, schema, dp code, editable flag and default are set whichever
                // branch ran above.
                functionListBeanWrapper.setType(type);
                functionListBeanWrapper.setValueType(dataPoint.getValueType());
                functionListBeanWrapper.setRangeKeys(rangeKeys);
                functionListBeanWrapper.setRangeValues(rangeValues);
                functionListBeanWrapper.setValueSchemaBean(dataPoint.getValueSceheamData());
                functionListBeanWrapper.setDpCode(dataPoint.getDpCode());
                functionListBeanWrapper.setEditable(dataPoint.isEditable());
                functionListBeanWrapper.setDefaultValue(dataPoint.getDefaultValue());

                functionList.add(functionListBeanWrapper);
            }
        }
        return functionList;
    }

    /**
     * 将原始数据转换成 wrapper类 供UI展示使用
     */
    public static List<FunctionListBeanWrapper> toWrapperListForTask(List<FunctionListBean> functionListBeans, SceneTask sceneTask) {

        // Builds wrappers in the same way as toWrapperList, but keeps only data points that the
        // task already sets, and records the task's stored value as the chosen key.
        List<FunctionListBeanWrapper> functionList = new ArrayList<>();

        for (int i = 0; i < functionListBeans.size(); i++) {
            FunctionListBean functionListBean = functionListBeans.get(i);

            if (functionListBean.getDataPoints() == null || functionListBean.getDataPoints().size() <= 0) {
                continue;
            }

            //生成多种指令
            for (FunctionDataPoint dataPoint : functionListBean.getDataPoints()) {

                FunctionListBeanWrapper functionListBeanWrapper = new FunctionListBeanWrapper();
                //指令id
                functionListBeanWrapper.setId(i);
                functionListBeanWrapper.setName(functionListBean.getFunctionName());
                //指令类型
                functionListBeanWrapper.setFunctionType(functionListBean.getFunctionType());
                //dpid
                functionListBeanWrapper.setDpId(dataPoint.getDpId());

                //数据区间
                HashMap tasks = dataPoint.getTasks();
                List<Object> rangeKeys = new ArrayList<>();
                List<Object> rangeValues = new ArrayList<>();

                String type = dataPoint.getType();
                if (TextUtils.equals(type, "bool")) {
                    for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                } else if (TextUtils.equals(type, "enum")) {
                    for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                } else {
                    JSON.toJSONString(dataPoint.getValueSceheamData());
                }

                functionListBeanWrapper.setType(type);
                functionListBeanWrapper.setValueType(dataPoint.getValueType());
                functionListBeanWrapper.setRangeKeys(rangeKeys);
                functionListBeanWrapper.setRangeValues(rangeValues);
                functionListBeanWrapper.setValueSchemaBean(dataPoint.getValueSceheamData());
                functionListBeanWrapper.setDpCode(dataPoint.getDpCode());
                functionListBeanWrapper.setEditable(dataPoint.isEditable());
                functionListBeanWrapper.setDefaultValue(dataPoint.getDefaultValue());

                //rebuild 选中的值
                if (sceneTask.getExecutorProperty() != null && sceneTask.getExecutorProperty().containsKey("" + functionListBeanWrapper.getDpId())) {
                    // Editable points are always kept; a fixed point is kept only when its default
                    // equals the stored value, so a task holding any other value for it yields no
                    // wrapper.
                    if (dataPoint.isEditable() || (!dataPoint.isEditable() && dataPoint.getDefaultValue().equals(sceneTask.getExecutorProperty().get("" + functionListBeanWrapper.getDpId())))) {
                        functionListBeanWrapper.setChooseKey(sceneTask.getExecutorProperty().get("" + functionListBeanWrapper.getDpId()));
                        functionList.add(functionListBeanWrapper);
                    }
                }

            }
        }

        return functionList;
    }

    /**
     * @param loops 重复
     * @param time  时间 07:00
     */
    public static List<Object> buildTimerParams(String loops, String time) {
        // Returns a one-element list holding a map with loops, time, the default time zone id and
        // a yyyyMMdd date.
        List<Object> timeTaskList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("loops", loops);
        map.put("time", time);
        map.put("timeZoneId", TimeZone.getDefault().getID());

        // The current time formatted with the yyyyMMdd pattern; it supplies the day part for
        // parsing and the date for repeating timers.
        String currentTime = AccountUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        // An all-zero loops string marks a one-shot timer, whose date must point to the next time
        // the given clock time occurs.
        if (TextUtils.equals(loops, "0000000")) {
            //单次
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
            try {
                Date date_start_time = sdf.parse(currentTime + " " + time);
                long now = System.currentTimeMillis();
                long dateNow = date_start_time.getTime();

                // a time already passed today moves to tomorrow
                if (dateNow <= System.currentTimeMillis()) {
                    // Example: at 18:00 a time of 07:00 is already past, so 24 hours are added to
                    // today's 07:00 and the date becomes tomorrow; 20:00 is still ahead, so now
                    // keeps the current millis and the date stays today.
                    now = dateNow + 24 * 1000 * 60 * 60;
                }

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                map.put("date", sdf1.format(now));

            } catch (ParseException e) {
                // If parsing fails, the map is returned without a date key.
                e.printStackTrace();
            }
        } else {
            // Repeating timers always carry today's date.
            map.put("date", currentTime);
        }

        timeTaskList.add(map);
        return timeTaskList;
    }

    /**
     * Builds the extra info saved with a condition. The temperature unit defaults to
     * TemperatureUtils.getTempUnit(); it is overridden by the condition's own extra info when that
     * unit is non-empty, and the city name is copied the same way.
     */
    public static ConditionExtraInfoBean buildConditionExtraInfo(ConditionBeanWrapper condition, Boolean isNeedPercent, Boolean isNeedPercentV2, Object conditionValue, String dpId) {
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());

        ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
        if (extraInfo != null) {
            if (!TextUtils.isEmpty(extraInfo.getTempUnit())) {
                extraInfoBean.setTempUnit(extraInfo.getTempUnit());
            }
            if (!TextUtils.isEmpty(extraInfo.getCityName())) {
                extraInfoBean.setCityName(extraInfo.getCityName());
            }
        }
        // For entity type 7, the condition value is stored as a delay-time string.
        if (condition.getEntityType() == 7) {
            String delayTime = String.valueOf(conditionValue);
            extraInfoBean.setDelayTime(delayTime);
        }

        // For value conditions, the value is also stored as a percentage keyed by dpId. Both
        // percent maps are filled when both flags are set, and conditionValue must then be an
        // Integer or the cast throws.
        if (condition.getType().equals("value")) {
            ValueSchemaBean valueSchemaBean = condition.getValueSceheamData();
            if (isNeedPercent != null && isNeedPercent) {
                Map<String, String> conditionExtraInfo = new HashMap<>();
                String percentString = BrightnessUtil.toPercent((Integer) conditionValue, valueSchemaBean.min, valueSchemaBean.max);
                conditionExtraInfo.put(dpId, percentString);
                extraInfoBean.setPercent(conditionExtraInfo);
            }
            if (isNeedPercentV2 != null && isNeedPercentV2) {
                Map<String, String> conditionExtraInfoV2 = new HashMap<>();
                String percentString = BrightnessUtil.toPercent1((Integer) conditionValue, valueSchemaBean.min, valueSchemaBean.max);
                conditionExtraInfoV2.put(dpId, percentString);
                extraInfoBean.setPercent1(conditionExtraInfoV2);
            }
        }
        return extraInfoBean;
    }

    /**
     * Returns a list holding one entry of the form [dpId+dpName, operator, typed value] for the
     * condition expression.
     */
    public static List<Object> buildConditionEntry(ConditionBeanWrapper condition, Object conditionValue, String dpId, String dpName) {
        List<Object> entries = new ArrayList<>();
        List<Object> conditionEntry = new ArrayList<>();
        String entryType = condition.getType();
        // dpId and dpName are concatenated with no separator.
        conditionEntry.add("" + dpId + dpName);
        conditionEntry.add(condition.getChoosedOperator());
        // Without a type, the value is kept as its string form.
        if (TextUtils.isEmpty(entryType)) {
            conditionEntry.add(String.valueOf(conditionValue));
        } else {
            switch (entryType) {
                case "value":
                    // A value entry is parsed as an Integer, so a non-numeric value throws
                    // NumberFormatException. A bool entry is true only for the text true in any
                    // letter case. A raw entry adds no value, which leaves a two-element entry.
                    conditionEntry.add(Integer.valueOf(String.valueOf(conditionValue)));
                    break;
                case "bool":
                    conditionEntry.add(Boolean.valueOf(String.valueOf(conditionValue)));
                    break;
                case "raw":
                    break;
                default:
                    conditionEntry.add(String.valueOf(conditionValue));
                    break;
            }
        }
        entries.add(conditionEntry);
        return entries;
    }


    /**
     * Builds the extra-info map saved with an action. Countdown wins over both percent flags and
     * puts the chosen value under countdown, keyed by dpId. Otherwise a value action uses percent,
     * falling back to percent1, and anything else returns an empty map.
     */
    public static Map<String, Object> buildActionValueMap(ActionBeanWrapper actionBeanWrapper, Boolean isNeedPercent, Boolean isNeedPercentV2, Boolean isNeedCountdown) {
        Map<String, Object> aInfoMap = new HashMap<>();
        if (isNeedCountdown != null && isNeedCountdown) {
            Map<String, String> countdownValueMap = (Map<String, String>) aInfoMap.get("countdown");
            if (countdownValueMap == null) {
                countdownValueMap = new HashMap<>();
            }
            countdownValueMap.put(String.valueOf(actionBeanWrapper.getDpId()), actionBeanWrapper.getChooseRangeValue());
            aInfoMap.put("countdown", countdownValueMap);
        } else {
            if (actionBeanWrapper.getType().equals("value")) {
                ValueSchemaBean valueSchemaBean = actionBeanWrapper.getValueSceheamData();
                if (isNeedPercent != null && isNeedPercent) {
                    Map<String, String> percentValueMap = (Map<String, String>) aInfoMap.get("percent");
                    if (percentValueMap == null) {
                        percentValueMap = new HashMap<>();
                    }
                    // The chosen value must be a decimal integer string, or Integer.parseInt
                    // throws.
                    String percentString = BrightnessUtil.toPercent(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()), valueSchemaBean.min, valueSchemaBean.max);
                    percentValueMap.put(String.valueOf(actionBeanWrapper.getDpId()), percentString);
                    aInfoMap.put("percent", percentValueMap);
                } else if (isNeedPercentV2 != null && isNeedPercentV2) {
                    Map<String, String> percentValueMapV2 = (Map<String, String>) aInfoMap.get("percent1");
                    if (percentValueMapV2 == null) {
                        percentValueMapV2 = new HashMap<>();
                    }
                    String percentString = BrightnessUtil.toPercent1(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()), valueSchemaBean.min, valueSchemaBean.max);
                    percentValueMapV2.put(String.valueOf(actionBeanWrapper.getDpId()), percentString);

                    aInfoMap.put("percent1", percentValueMapV2);
                }
            }
        }
        return aInfoMap;
    }

    /**
     * Returns a one-entry map from the dp id string to [name, display value]. The display value is
     * the formatted countdown, a percentage, or the chosen value followed by its unit.
     */
    public static Map<String, List<String>> buildActionDisplayMap(Context activityContext, ActionBeanWrapper actionBeanWrapper, Boolean isNeedPercent, Boolean isNeedPercentV2, Boolean isNeedCountdown) {
        Map<String, List<String>> mapResult = new HashMap<>();
        //action:[指令名称,数值]
        List<String> timeList = new ArrayList<>();
        timeList.add(actionBeanWrapper.getName());
        if (isNeedCountdown != null && isNeedCountdown) {
            // Countdown values are parsed as whole numbers before SceneTimeFormatUtils formats
            // them.
            String time = SceneTimeFormatUtils.formatCountdown(activityContext, Integer.parseInt(actionBeanWrapper.getChooseRangeValue()));
            timeList.add(time);
        } else {
            if (actionBeanWrapper.getType().equals("value")) {
                ValueSchemaBean valueSchemaBean = actionBeanWrapper.getValueSceheamData();
                // percent takes precedence over percent V2, the same order used by
                // buildActionValueMap and buildActionDisplayText.
                if (isNeedPercent != null && isNeedPercent) {
                    String percentString = BrightnessUtil.toPercent(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()), valueSchemaBean.min, valueSchemaBean.max);
                    timeList.add(percentString);
                } else if (isNeedPercentV2 != null && isNeedPercentV2) {
                    String percentString = BrightnessUtil.toPercent1(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()), valueSchemaBean.min, valueSchemaBean.max);
                    timeList.add(percentString);
                } else {
                    // The value and unit are joined directly, with no space between them.
                    timeList.add(actionBeanWrapper.getChooseRangeValue() + actionBeanWrapper.getValueUnit());
                }
            } else {
                timeList.add(actionBeanWrapper.getChooseRangeValue() + actionBeanWrapper.getValueUnit());
            }
        }
        mapResult.put("" + actionBeanWrapper.getDpId(), timeList);
        return mapResult;
    }

    /**
     * Builds the one-line display text for an action. The countdown and percent forms are prefixed
     * with the action name and a colon.
     */
    public static String buildActionDisplayText(Context activityContext, ActionBeanWrapper actionBeanWrapper, Boolean isNeedPercent, Boolean isNeedPercentV2, Boolean isNeedCountdown) {
        StringBuilder builder = new StringBuilder();
        String divider = " / ";
        if (isNeedCountdown != null && isNeedCountdown) {
            String time = SceneTimeFormatUtils.formatCountdown(activityContext, Integer.parseInt(actionBeanWrapper.getChooseRangeValue()));
            builder.append(actionBeanWrapper.getName()).append(":").append(time).append(divider);
        } else {
            if (actionBeanWrapper.getType().equals("value")) {
                ValueSchemaBean valueSchemaBean = actionBeanWrapper.getValueSceheamData();
                if (isNeedPercent != null && isNeedPercent) {
                    String percentString = BrightnessUtil.toPercent(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()), valueSchemaBean.min, valueSchemaBean.max);
                    builder.append(actionBeanWrapper.getName()).append(":").append(percentString).append(divider);
                } else if (isNeedPercentV2 != null && isNeedPercentV2) {
                    String percentStringV2 = BrightnessUtil.toPercent1(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()), valueSchemaBean.min, valueSchemaBean.max);
                    builder.append(actionBeanWrapper.getName()).append(":").append(percentStringV2).append(divider);
                } else {
                    // The plain form shows only the chosen value and unit, with no name prefix.
                    builder.append(actionBeanWrapper.getChooseRangeValue()).append(actionBeanWrapper.getValueUnit()).append(divider);
                }
            } else {
                builder.append(actionBeanWrapper.getChooseRangeValue()).append(actionBeanWrapper.getValueUnit()).append(divider);
            }
        }
        // Every branch ends with the divider, so cutting divider.length() characters leaves just
        // the text; for example, "Name:X / " becomes "Name:X".
        return builder.substring(0, builder.length() - divider.length());
    }

    /**
     * Returns a single-entry map from the dp id string to the action value, typed by the wrapper's
     * type. Example: type value with "30" stores Integer 30, type bool with "true" stores Boolean
     * true, and any other or empty type stores the string form.
     */
    public static Map buildActionValue(ActionBeanWrapper actionBeanWrapper, Object actionValue) {
        Map dpMap = new HashMap<>();
        //dp数值格式
        String actionType = actionBeanWrapper.getType();
        if (TextUtils.isEmpty(actionType)) {
            dpMap.put(String.valueOf(actionBeanWrapper.getDpId()), String.valueOf(actionValue));
        } else {
            switch (actionType) {
                case "value":
                    dpMap.put(String.valueOf(actionBeanWrapper.getDpId()), Integer.valueOf(String.valueOf(actionValue)));
                    break;
                case "bool":
                    dpMap.put(String.valueOf(actionBeanWrapper.getDpId()), Boolean.valueOf(String.valueOf(actionValue)));
                    break;
                default:
                    dpMap.put(String.valueOf(actionBeanWrapper.getDpId()), String.valueOf(actionValue));
                    break;
            }
        }
        return dpMap;
    }

    /**
     * Builds the text shown for a condition's chosen value. Value conditions start with the
     * operator text; with a percent flag and a non-empty value, the percentage is appended and
     * returned at once, without a unit.
     */
    public static String buildConditionText(ConditionBeanWrapper entity, Boolean isNeedPercent, Boolean isNeedPercentV2
    ) {
        StringBuilder builder = new StringBuilder();
        String value = entity.getChooseRangeValue();
        if (entity.getType().equals("value")) {
            String operator = entity.getChoosedOperator();
            if (!TextUtils.isEmpty(operator)) {
                builder.append(OperatorUtils.getOperatorText(operator));
            }
            ValueSchemaBean valueSchemaBean = entity.getValueSceheamData();
            if (isNeedPercent != null && isNeedPercent) {
                if (!TextUtils.isEmpty(value)) {
                    builder.append(BrightnessUtil.toPercent(Integer.parseInt(value), valueSchemaBean.min, valueSchemaBean.max));
                    return builder.toString();
                }
            } else if (isNeedPercentV2 != null && isNeedPercentV2) {
                if (!TextUtils.isEmpty(value)) {
                    builder.append(BrightnessUtil.toPercent1(Integer.parseInt(value), valueSchemaBean.min, valueSchemaBean.max));
                    return builder.toString();
                }
            }
        }
        // Reached for other types, plain value conditions, and percent conditions whose value is
        // empty.
        builder.append(entity.getChooseRangeValue());
        // The unit is added only for value conditions, and only when the text built so far is not
        // empty.
        if (!TextUtils.isEmpty(builder) && entity.getType().equals("value")) {
            ValueSchemaBean valueSchemaBean = entity.getValueSceheamData();
            if (valueSchemaBean != null) {
                builder.append(valueSchemaBean.getUnit());
            }
        }
        return builder.toString();
    }
}
