/*
 * Loads the weather-style condition list from the scene manager into a list shared with the
 * subclass, wraps each entry, and reports code 2 with the list or error code 1. The other methods
 * read and edit that same list in place: lookup by id, replacement of a matching entry, and
 * removal by id string. Each load clears the list first, so ids and contents reflect only the
 * latest response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 天气条件（温度、湿度、天气…）：载入后 2，失败 1
 */
public class ConditionListModel extends BaseModel implements IConditionListModel {
    /**
     * getConditionList returns this same instance, not a copy, so holders of it see later loads
     * and edits.
     */
    protected final List<ConditionBeanWrapper> conditions = new ArrayList<>();

    public ConditionListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void load() {
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(new ITuyaResultCallback<List<Map<String, Object>>>() {
            @Override
            public void onSuccess(List<Map<String, Object>> result) {
                conditions.clear();
                // Ids are positions in the response, restarted at 0 on every load: three entries
                // get ids 0, 1 and 2.
                int id = 0;
                for (Map<String, Object> item : result) {
                    ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
                    wrapper.setId(id++);
                    wrapper.setEntityType(3);
                    // String.valueOf turns a missing key into the text "null" rather than a null
                    // reference; entitySubId also serves as the dp id.
                    wrapper.setEntitySubId(String.valueOf(item.get("entitySubId")));
                    wrapper.setDpId(String.valueOf(item.get("entitySubId")));
                    wrapper.setName(String.valueOf(item.get("name")));
                    wrapper.setType(String.valueOf(item.get("type")));
                    applyProperty(wrapper, (String) item.get("property"));
                    conditions.add(wrapper);
                }
                resultSuccess(2, conditions);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }

    /** value：数值范围与比较符；enum：可选值 */
    protected static void applyProperty(ConditionBeanWrapper wrapper, String property) {
        // An empty property leaves the wrapper with no schema, operators or range.
        if (TextUtils.isEmpty(property)) {
            return;
        }
        if ("value".equals(wrapper.getType())) {
            ValueSchemaBean value = JSON.parseObject(property, ValueSchemaBean.class);
            wrapper.setValueSceheamData(value);
            wrapper.setValueUnit(value.getUnit());
            // Value conditions compare with <, == or >, with == preselected.
            wrapper.setOperators(new ArrayList<>(Arrays.asList("<", "==", ">")));
            wrapper.setChoosedOperator("==");
        } else {
            // Other types use the same range array as both keys and display values.
            List<Object> range = new ArrayList<Object>(JSON.parseObject(property).getJSONArray("range"));
            wrapper.setRangeKeys(range);
            wrapper.setRangeValues(range);
        }
    }

    @Override
    public List<ConditionBeanWrapper> getConditionList() {
        return conditions;
    }

    @Override
    public ConditionBeanWrapper getCondition(long id) {
        for (ConditionBeanWrapper wrapper : conditions) {
            if (wrapper.getId() == id) {
                return wrapper;
            }
        }
        return null;
    }

    /** 用选定的值替换同一项（同 id 同数据点，另一列表的项不算）；有该项时 true */
    @Override
    public boolean addCondition(ConditionBeanWrapper conditionBean) {
        // Matches on both id and entitySubId; a match is replaced at the same position, and no
        // match leaves the list untouched, since nothing is appended.
        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).getId() == conditionBean.getId()
                    && TextUtils.equals(conditions.get(i).getEntitySubId(), conditionBean.getEntitySubId())) {
                conditions.set(i, conditionBean);
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeCondition(String id) {
        // The id string must parse as a long or NumberFormatException is thrown; an unknown id
        // changes nothing.
        ConditionBeanWrapper wrapper = getCondition(Long.parseLong(id));
        if (wrapper != null) {
            conditions.remove(wrapper);
        }
    }
}
