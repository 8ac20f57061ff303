/*
 * Loads the functions of a device, or of a group through its first device, that can be used as
 * scene actions, and keeps them in one list. load() resolves the device from the SDK data cache
 * and fetches its task functions. It then reports 1201 with the list, or 1202 with an error code.
 * The other methods read that list or swap entries in it in place, so they only have data after a
 * successful load.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.model.IActionListModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备（或群组）可作为动作的功能：载入后 1201，失败 1202
 */
public class ActionListModel extends BaseModel implements IActionListModel {
    /**
     * Chooses how load() reads its id: as a numeric group id when true, otherwise as a device id.
     */
    private final boolean group;
    /**
     * Owned here and handed out as-is by getActionList, so callers see later replacements and
     * reloads.
     */
    private final List<ActionBeanWrapper> actions = new ArrayList<>();

    public ActionListModel(Context context, SafeHandler handler, boolean group) {
        super(context, handler);
        this.group = group;
    }

    /** 设备 id，或群组 id（按其第一个设备的功能） */
    public void load(String id) {
        DeviceBean device;
        if (group) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id));
            // A missing group, or one with no devices, leaves device null and ends in the
            // DEVICE_NOT_FOUND error.
            device = groupBean == null || groupBean.getDeviceBeans().isEmpty() ? null : groupBean.getDeviceBeans().get(0);
        } else {
            device = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        }
        if (device == null) {
            resultError(1202, "DEVICE_NOT_FOUND", "no device " + id);
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionList(device.getDevId(), new ITuyaResultCallback<List<FunctionListBean>>() {
            @Override
            public void onSuccess(List<FunctionListBean> result) {
                // Clearing first means a reload replaces the earlier functions rather than adding
                // to them.
                actions.clear();
                actions.addAll(SceneWrapperUtils.toWrapperList(result));
                resultSuccess(1201, actions);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1202, errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<ActionBeanWrapper> getActionList() {
        return actions;
    }

    /** 用选定的值替换同一功能；有该功能时 true */
    @Override
    public boolean addAction(ActionBeanWrapper actionBean) {
        // Replaces only the first entry with the same id and never appends; an unknown id leaves
        // the list unchanged and returns false.
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).getId() == actionBean.getId()) {
                actions.set(i, actionBean);
                return true;
            }
        }
        return false;
    }

    /** 功能 id 的值已选定：换入选定的值，有该功能时 true */
    @Override
    public boolean removeAction(String id) {
        // Takes the function changed elsewhere from ConditionUpdateHelper. It returns true only
        // when that function exists, its id as a string equals id, and addAction found a matching
        // entry to replace.
        ActionBeanWrapper changed = ConditionUpdateHelper.getChangedFunction();
        return changed != null && String.valueOf(changed.getId()).equals(id) && addAction(changed);
    }

    @Override
    public List<ActionBeanWrapper> getActionListByType(int type) {
        List<ActionBeanWrapper> list = new ArrayList<>();
        for (ActionBeanWrapper action : actions) {
            // Compares each entry's id with type and returns the matches in a new list.
            if (action.getId() == type) {
                list.add(action);
            }
        }
        return list;
    }
}
