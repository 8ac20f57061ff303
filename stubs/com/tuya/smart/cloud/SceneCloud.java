/*
 * Stand-in for the Tuya cloud's scenes: the scenes of each home (tap-to-run scenes and automations),
 * listed, saved, enabled, sorted, deleted, and run task by task against TuyaCloud's devices.
 */
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SceneCloud {
    private final TuyaCloud cloud;
    /** the scenes of each home, in their order */
    private final Map<Long, List<SceneBean>> scenes = new LinkedHashMap<>();
    /** the cover images scenes may use */
    private final List<String> covers = new ArrayList<>();
    private final List<ISmartUpdateListener> listeners = new ArrayList<>();
    private final List<Map<String, Object>> weatherConditions = new ArrayList<>();
    /** the cities weather conditions and effective periods may name, by id */
    private final Map<Long, Map<String, Object>> cities = new LinkedHashMap<>();
    private long nextId = 1;
    /** phone-call notices: no package is ever bought here (the store is not part of the app), so none left */
    private final boolean voicePackage = false;
    private final int voiceTimes = 0;

    SceneCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    boolean serves(String apiName) {
        return apiName.equals("tuya.m.linkage.res.cover.list") || apiName.equals("tuya.m.mobile.voice.times.count") || apiName.startsWith("tuya.p.weather.city.info.");
    }

    Object request(ApiParams params) throws TuyaCloud.CloudException {
        switch (params.getApiName()) {
            case "tuya.m.linkage.res.cover.list":
                return new ArrayList<>(covers);
            case "tuya.m.mobile.voice.times.count":
                Map<String, Object> voice = new LinkedHashMap<>();
                voice.put("packageStatus", voicePackage ? 1 : 0);
                voice.put("remainingTimes", voicePackage ? voiceTimes : 0);
                voice.put("expireDate", 0);
                return voice;
            case "tuya.p.weather.city.info.position":
                return cityAt(Double.parseDouble(String.valueOf(params.getPostData().get("lon"))),
                        Double.parseDouble(String.valueOf(params.getPostData().get("lat"))));
            case "tuya.p.weather.city.info.list":
                return citiesOf(String.valueOf(params.getPostData().get("countryCode")));
            default:
                throw new TuyaCloud.CloudException("API_NOT_FOUND", "unknown api " + params.getApiName());
        }
    }

    /** a cover image the cloud offers */
    public void addCover(String url) {
        covers.add(url);
    }

    /** the weather conditions an automation may use: type "value" (property: min, max, step, unit) or "enum" (range) */
    public void addWeatherCondition(String subId, String name, String type, String property) {
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("entitySubId", subId);
        condition.put("name", name);
        condition.put("type", type);
        condition.put("property", property);
        weatherConditions.add(condition);
    }

    public List<Map<String, Object>> getWeatherConditions() {
        return new ArrayList<>(weatherConditions);
    }

    /** a city the cloud knows, in a country, at a position */
    public long addCity(String name, String province, String countryCode, double lon, double lat) {
        Map<String, Object> city = new LinkedHashMap<>();
        long id = cities.size() + 1;
        city.put("cityId", id);
        city.put("city", name);
        city.put("province", province);
        city.put("countryCode", countryCode);
        city.put("lon", lon);
        city.put("lat", lat);
        cities.put(id, city);
        return id;
    }

    public PlaceFacadeBean getCity(long cityId) throws TuyaCloud.CloudException {
        if (!cities.containsKey(cityId)) {
            throw new TuyaCloud.CloudException("CITY_NOT_FOUND", "no city " + cityId);
        }
        return JSON.parseObject(JSON.toJSONString(cities.get(cityId)), PlaceFacadeBean.class);
    }

    /** the nearest city to the position */
    private Map<String, Object> cityAt(double lon, double lat) throws TuyaCloud.CloudException {
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> city : cities.values()) {
            double dLon = (Double) city.get("lon") - lon;
            double dLat = (Double) city.get("lat") - lat;
            if (dLon * dLon + dLat * dLat < best) {
                best = dLon * dLon + dLat * dLat;
                nearest = city;
            }
        }
        if (nearest == null) {
            throw new TuyaCloud.CloudException("CITY_NOT_FOUND", "no city near " + lon + "," + lat);
        }
        return nearest;
    }

    private List<Map<String, Object>> citiesOf(String countryCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> city : cities.values()) {
            if (city.get("countryCode").toString().equalsIgnoreCase(countryCode)) {
                list.add(city);
            }
        }
        return list;
    }

    /**
     * the functions a scene action may set on the device: one per data point (type 0); a light's
     * brightness and temperature make its white light, its colour data its colour light (type 1),
     * each with its work mode fixed
     */
    public List<FunctionListBean> getFunctions(String devId) throws TuyaCloud.CloudException {
        DeviceBean device = cloud.getDevice(devId);
        if (device == null) {
            throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId);
        }
        List<FunctionListBean> functions = new ArrayList<>();
        FunctionListBean white = function("White light", 1);
        FunctionListBean colour = function("Colour light", 1);
        FunctionDataPoint mode = null;
        for (Map.Entry<String, SchemaBean> entry : device.getSchemaMap().entrySet()) {
            SchemaBean schema = entry.getValue();
            FunctionDataPoint point = new FunctionDataPoint();
            point.setDpId(entry.getKey());
            point.setDpCode(schema.getCode());
            point.setType(schema.getSchemaType());
            point.setValueType(schema.getSchemaType());
            point.setEditable(true);
            JSONObject property = schema.getProperty() == null ? new JSONObject() : JSON.parseObject(schema.getProperty());
            HashMap<Object, Object> values = new LinkedHashMap<>();
            if ("bool".equals(schema.getSchemaType())) {
                values.put(true, "true");
                values.put(false, "false");
            } else if (property.getJSONArray("range") != null) {
                for (Object key : property.getJSONArray("range")) {
                    values.put(key, String.valueOf(key));
                }
            } else if ("value".equals(schema.getSchemaType())) {
                point.setValueSceheamData(property.toJavaObject(ValueSchemaBean.class));
            }
            point.setTasks(values);
            if ("bright_value".equals(schema.getCode()) || "temp_value".equals(schema.getCode())) {
                point.setValueType("bright_value".equals(schema.getCode()) ? "bright" : "light_temp");
                white.getDataPoints().add(point);
            } else if ("colour_data".equals(schema.getCode())) {
                point.setValueType("color1");
                colour.getDataPoints().add(point);
            } else {
                if ("work_mode".equals(schema.getCode())) {
                    mode = point;
                }
                String name = device.getDpName() != null && device.getDpName().containsKey(entry.getKey())
                        ? device.getDpName().get(entry.getKey()) : schema.getCode();
                FunctionListBean single = function(name, 0);
                single.getDataPoints().add(point);
                functions.add(single);
            }
        }
        for (FunctionListBean light : new FunctionListBean[]{white, colour}) {
            if (!light.getDataPoints().isEmpty()) {
                if (mode != null) {
                    FunctionDataPoint fixed = JSON.parseObject(JSON.toJSONString(mode), FunctionDataPoint.class);
                    fixed.setEditable(false);
                    fixed.setDefaultValue(light == white ? "white" : "colour");
                    light.getDataPoints().add(fixed);
                }
                functions.add(light);
            }
        }
        return functions;
    }

    private static FunctionListBean function(String name, int type) {
        FunctionListBean function = new FunctionListBean();
        function.setFunctionName(name);
        function.setFunctionType(type);
        function.setDataPoints(new ArrayList<FunctionDataPoint>());
        return function;
    }

    /** the home's scenes, as copies */
    public List<SceneBean> getScenes(long homeId) throws TuyaCloud.CloudException {
        List<SceneBean> list = new ArrayList<>();
        for (SceneBean scene : homeScenes(homeId)) {
            list.add(copy(scene));
        }
        return list;
    }

    /** stores a new scene in the home (id given by the cloud) or replaces the one with its id */
    public SceneBean saveScene(long homeId, SceneBean scene) throws TuyaCloud.CloudException {
        List<SceneBean> list = homeScenes(homeId);
        SceneBean stored = copy(scene);
        if (stored.getId() == null) {
            stored.setId("scene" + nextId++);
            list.add(stored);
        } else {
            list.set(list.indexOf(find(stored.getId())), stored);
        }
        changed();
        return copy(stored);
    }

    public void deleteScene(String sceneId) throws TuyaCloud.CloudException {
        SceneBean scene = find(sceneId);
        for (List<SceneBean> list : scenes.values()) {
            list.remove(scene);
        }
        changed();
    }

    public void enableScene(String sceneId, boolean enabled) throws TuyaCloud.CloudException {
        find(sceneId).setEnabled(enabled);
        changed();
    }

    /** puts the home's scenes with these ids in this order, the others after them */
    public void sortScenes(long homeId, List<String> sceneIds) throws TuyaCloud.CloudException {
        List<SceneBean> list = homeScenes(homeId);
        List<SceneBean> sorted = new ArrayList<>();
        for (String id : sceneIds) {
            sorted.add(find(id));
        }
        list.removeAll(sorted);
        sorted.addAll(list);
        list.clear();
        list.addAll(sorted);
        changed();
    }

    /**
     * runs the scene's tasks in order; the answer holds, per task, null when it was done
     * or the error code of why not (e.g. DEVICE_OFFLINE)
     */
    public List<String> executeScene(String sceneId) throws TuyaCloud.CloudException {
        List<String> results = new ArrayList<>();
        List<SceneTask> actions = find(sceneId).getActions();
        for (SceneTask task : actions == null ? new ArrayList<SceneTask>() : actions) {
            try {
                runTask(task);
                results.add(null);
            } catch (TuyaCloud.CloudException e) {
                results.add(e.getCode());
            }
        }
        return results;
    }

    private void runTask(SceneTask task) throws TuyaCloud.CloudException {
        String dps = JSON.toJSONString(task.getExecutorProperty());
        switch (task.getActionExecutor()) {
            case "dpIssue":
                cloud.publishDps(task.getEntityId(), dps);
                break;
            case "deviceGroupDpIssue":
                cloud.publishGroupDps(Long.parseLong(task.getEntityId()), dps);
                break;
            case "ruleTrigger":
                executeScene(task.getEntityId());
                break;
            case "ruleEnable":
            case "ruleDisable":
                enableScene(task.getEntityId(), "ruleEnable".equals(task.getActionExecutor()));
                break;
            default:
                // delays, notices and calls have nothing to command here
                break;
        }
    }

    public void listen(ISmartUpdateListener listener, boolean on) {
        listeners.remove(listener);
        if (on) {
            listeners.add(listener);
        }
    }

    private void changed() {
        for (ISmartUpdateListener listener : new ArrayList<>(listeners)) {
            cloud.deliver(() -> {
                if (listeners.contains(listener)) {
                    listener.onSmartUpdateListener();
                }
            });
        }
    }

    private List<SceneBean> homeScenes(long homeId) throws TuyaCloud.CloudException {
        if (cloud.getHome(homeId) == null) {
            throw new TuyaCloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        if (!scenes.containsKey(homeId)) {
            scenes.put(homeId, new ArrayList<>());
        }
        return scenes.get(homeId);
    }

    private SceneBean find(String sceneId) throws TuyaCloud.CloudException {
        for (Map.Entry<Long, List<SceneBean>> entry : scenes.entrySet()) {
            for (SceneBean scene : entry.getValue()) {
                if (scene.getId().equals(sceneId) && cloud.getHome(entry.getKey()) != null) {
                    return scene;
                }
            }
        }
        throw new TuyaCloud.CloudException("SCENE_NOT_FOUND", "no scene " + sceneId);
    }

    private static SceneBean copy(SceneBean scene) {
        return JSON.parseObject(JSON.toJSONString(scene), SceneBean.class);
    }
}
