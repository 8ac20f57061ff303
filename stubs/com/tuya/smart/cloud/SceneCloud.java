/*
 * Stand-in for the Tuya cloud's scenes: the scenes of each home (tap-to-run scenes and automations),
 * listed, saved, enabled, sorted, deleted, and run task by task against TuyaCloud's devices.
 */
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.ISmartUpdateListener;

import java.util.ArrayList;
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

    SceneCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    boolean serves(String apiName) {
        return apiName.equals("tuya.m.linkage.res.cover.list") || apiName.startsWith("tuya.p.weather.city.info.");
    }

    Object request(ApiParams params) throws TuyaCloud.CloudException {
        switch (params.getApiName()) {
            case "tuya.m.linkage.res.cover.list":
                return new ArrayList<>(covers);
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
