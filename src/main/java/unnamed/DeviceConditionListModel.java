/*
 * Builds device-state conditions from a device's functions instead of the cloud list, reusing the
 * parent's shared list and its lookup, replace and remove methods. Success reports code 2 with the
 * list; an unknown device reports code 1 and leaves the previous list as it was.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 设备状态条件：设备的各数据点。载入后 2，设备不在 1
 */
public class DeviceConditionListModel extends ConditionListModel {

    public DeviceConditionListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void load(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            resultError(1, "DEVICE_NOT_FOUND", "no device " + devId);
            return;
        }
        conditions.clear();
        for (FunctionListBeanWrapper function : OperateListModelImpl.functionsOf(device)) {
            // The JSON round trip copies the fields the two bean types share into a new condition
            // object.
            ConditionBeanWrapper wrapper = JSON.parseObject(JSON.toJSONString(function), ConditionBeanWrapper.class);
            wrapper.setEntityId(devId);
            wrapper.setEntityName(device.getName());
            wrapper.setEntitySubId(function.getDpId());
            // Entity type 1 here, unlike 3 in the parent's list.
            wrapper.setEntityType(1);
            wrapper.setIconUrl(device.getIconUrl());
            // Only value-type functions get the <, ==, > operators, with == preselected.
            if ("value".equals(function.getType())) {
                wrapper.setOperators(new ArrayList<>(Arrays.asList("<", "==", ">")));
                wrapper.setChoosedOperator("==");
            }
            conditions.add(wrapper);
        }
        resultSuccess(2, conditions);
    }
}
