/* Stand-in for the Tuya home SDK's scene manager over the in-memory TuyaCloud's scenes. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.SceneCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class TuyaSceneManager {
    private final List<ISmartUpdateListener> registered = new ArrayList<>();

    private static SceneCloud scenes() {
        return TuyaCloud.getInstance().getScenes();
    }

    private interface Query<T> {
        T run() throws TuyaCloud.CloudException;
    }

    private static <T> void answer(Query<T> query, ITuyaResultCallback<T> callback) {
        try {
            T result = query.run();
            TuyaCloud.getInstance().deliver(() -> callback.onSuccess(result));
        } catch (TuyaCloud.CloudException e) {
            TuyaCloud.getInstance().deliver(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        answer(() -> scenes().getScenes(homeId), callback);
    }

    /** creates the scene in the home (no id yet) or saves the changes of the one with its id */
    public void saveScene(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        answer(() -> scenes().saveScene(homeId, scene), callback);
    }

    public void deleteScene(String sceneId, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> scenes().deleteScene(sceneId), callback);
    }

    public void enableScene(String sceneId, boolean enabled, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> scenes().enableScene(sceneId, enabled), callback);
    }

    public void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> scenes().sortScenes(homeId, sceneIds), callback);
    }

    /** runs the scene; the answer holds per task null (done) or the error code */
    public void executeScene(String sceneId, ITuyaResultCallback<List<String>> callback) {
        answer(() -> scenes().executeScene(sceneId), callback);
    }

    /** the weather conditions automations may use (entitySubId, name, type, property) */
    public void getConditionList(ITuyaResultCallback<List<java.util.Map<String, Object>>> callback) {
        answer(() -> scenes().getWeatherConditions(), callback);
    }

    /** the functions a scene action may set on the device */
    public void getDeviceTaskFunctionList(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        answer(() -> scenes().getFunctions(devId), callback);
    }

    public void getCityByCityIndex(long cityId, ITuyaResultCallback<PlaceFacadeBean> callback) {
        answer(() -> scenes().getCity(cityId), callback);
    }

    /** a task setting the data points of the device (entity: a device, or -1 for a scene rule) */
    public SceneTask createDpTask(String devId, java.util.HashMap<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor("dpIssue");
        task.setExecutorProperty(dps);
        com.tuya.smart.sdk.bean.DeviceBean device = TuyaCloud.getInstance().getDevice(devId);
        if (device != null) {
            task.setEntityName(device.getName());
            task.setDevIcon(device.getIconUrl());
        }
        return task;
    }

    public void registerSmartUpdateListener(ISmartUpdateListener listener) {
        registered.add(listener);
        scenes().listen(listener, true);
    }

    public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
        registered.remove(listener);
        scenes().listen(listener, false);
    }

    /** drops the listeners still registered */
    public void onDestroy() {
        for (ISmartUpdateListener listener : registered) {
            scenes().listen(listener, false);
        }
        registered.clear();
    }
}
