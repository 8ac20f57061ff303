/*
 * Dispatches data-point publish requests for the devices of one home and keeps two per-device
 * caches, operate beans and DeviceDpController instances, both keyed by device id. Group and
 * device lookups go through a FamilyHomeDataManager, so setDataManager must run before getGroup,
 * getDeviceBean, getDpValue or getDpValueByCode, or they throw NullPointerException. Both publish
 * paths check preconditions, take the controller from deviceControllers and report the outcome as
 * an int code; the asynchronous result is only logged by the shared callback. Entries are cleared
 * per device in loadDpCodes or all at once in onDestroy, with each controller destroyed before its
 * entry is dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpStatusModelImpl extends BaseModel implements IDpStatusModel {
    private FamilyHomeDataManager dataManager;

    /**
     * Home id this instance was built for; getCurrentGroupId returns it, and FamilyHomeModelImpl
     * compares it with a newly loaded home's id to decide whether to replace this model.
     */
    private final long homeId;

    /**
     * Shared by every publishDps call here; success and failure are only logged, so callers learn
     * nothing beyond the synchronous return code.
     */
    private IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            L.e("DpStatusModelNemo", "code " + code + " msg " + error);
        }

        @Override
        public void onSuccess() {
            L.d("DpStatusModelNemo", "publish success.");
        }
    };

    /**
     * key devId
     */
    private Map<String, DeviceOperateBean> operateBeans = new HashMap<>();

    /**
     * key devId
     */
    private Map<String, DeviceDpController> deviceControllers = new HashMap<>();


    public DpStatusModelImpl(Context context, SafeHandler safeHandler, long homeId) {
        super(context, safeHandler);

        this.homeId = homeId;
    }

    @Override
    public long getCurrentGroupId() {
        return homeId;
    }

    public void setDataManager(FamilyHomeDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public Map<String, DeviceOperateBean> getDeviceOperateBeans() {
        // Returns the live map, not a copy, so changes made by callers are seen by later lookups
        // here.
        return operateBeans;
    }


    @Override
    public Map<String, DeviceDpController> getDpStatusBeans() {
        return deviceControllers;
    }


    @Override
    public GroupBean getGroup(long groupId) {
        return dataManager.getGroupBean(groupId);
    }


    public DeviceBean getDeviceBean(String devId) {
        return dataManager.getDeviceBean(devId);
    }


    /**
     * Returns -1 when the group is unknown or no controller exists for devId, -2 when the group
     * reports zero devices, -3 when none of its devices is online, and 0 once publishDps was
     * issued. Example: a group of three devices with one online and a controller registered for
     * devId gives 0.
     */
    @Override
    public int getDpValue(String devId, long groupId, String id) {
        GroupBean groupBean = getGroup(groupId);
        if (groupBean == null) {
            return -1;
        } else if (groupBean.getDeviceNum() == 0) {
            return -2;
        }
        boolean online = false;
        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
            // OR-accumulation means one online device is enough to pass; an empty device list
            // leaves it false and yields -3.
            online |= deviceBean.getIsOnline();
        }
        if (!online) {
            return -3;
        }
        DeviceDpController deviceDpController = findController(devId);
        if (deviceDpController != null) {
            deviceDpController.publishDps(id, resultCallback);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Null when devId has no entry.
     */
    private DeviceDpController findController(String devId) {
        return deviceControllers.containsKey(devId) ?
                deviceControllers.get(devId) : null;
    }


    @Override
    public int getDpValueByCode(String itemId, String devId, String dps) {
        DeviceBean device = getDeviceBean(devId);
        if (device != null) {
            ApiConfig.EnvConfig env = Wgine.getEnv();
            // Publishing is allowed when the gateway type is "v", the app runs in the ONLINE
            // environment, or the device's runtime env is not "prod". Example: a "prod" device
            // with another gateway type in a non-ONLINE build is refused with -2.
            if (TextUtils.equals("v", device.getGwType()) || ApiConfig.EnvConfig.ONLINE.equals(env) || !"prod".equals(device.getRuntimeEnv())) {
                // The controller is looked up by itemId; devId is used only for the device lookup
                // above.
                DeviceDpController deviceDpController = findController(itemId);
                if (deviceDpController != null) {
                    deviceDpController.publishDps(dps, resultCallback);
                } else {
                    Log.e("DpStatusModelNemo", "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...");
                    return -1;
                }
            } else {
                Log.e("DpStatusModelNemo", "requestDpOperate REQUEST_DEVICE_FAIL_ENV...");
                return -2;
            }
        } else {
            Log.e("DpStatusModelNemo", "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...");
            return -1;
        }
        return 0;
    }


    @Override
    public DeviceOperateBean getDeviceOperateBean(String devId) {
        return operateBeans.get(devId);
    }


    @Override
    public DpOperateBean getOperateBean(DeviceOperateBean deviceOperateBean, String DPKey) {
        if (deviceOperateBean != null) {
            // Linear search; the first bean whose dp id equals DPKey is returned, and null comes
            // back when the device bean is null or nothing matches.
            for (DpOperateBean operateBean : deviceOperateBean.getDpOperateBeanList()) {
                if (operateBean.getDpId().equals(DPKey)) {
                    return operateBean;
                }
            }
        }
        return null;
    }

    @Override
    public void loadDpCodes(List<String> devList) {
        if (devList.isEmpty()) return;
        // Each listed device loses its cached operate bean and its controller, which is destroyed
        // before its map entry is removed.
        for (String devId : devList) {
            operateBeans.remove(devId);
            DeviceDpController deviceDpController = deviceControllers.get(devId);
            if (deviceDpController != null) {
                deviceDpController.destroy();
                deviceControllers.remove(devId);
            }
        }
    }


    @Override
    public void onDestroy() {
        operateBeans.clear();
        // Each controller is destroyed before the map is cleared, since after clearing nothing
        // here references it.
        for (DeviceDpController controller : deviceControllers.values()) {
            controller.destroy();
        }
        deviceControllers.clear();
    }
}
