/*
 * Stand-in for the Tuya cloud's camera side: the cameras of the homes (their P2P identity, audio
 * abilities and what their stream and storage hold) and the camera api answers. Data points of a
 * camera (sleep, PTZ, cruise...) are the device's data points in TuyaCloud, as for other devices.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CameraCloud {
    private final TuyaCloud cloud;
    private final Map<String, Camera> cameras = new HashMap<>();

    /** the camera device: its P2P identity and what its stream holds now */
    public static class Camera {
        public final String devId;
        public final int p2pType;
        public final String p2pId = UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
        public final String password = UUID.randomUUID().toString().substring(0, 6);
        public final String initStr = UUID.randomUUID().toString();
        public final String p2pKey = UUID.randomUUID().toString().substring(0, 8);
        /** talk modes the camera offers (1 one-way, 2 two-way), first is its default */
        public final List<Integer> callModes = new ArrayList<>();
        public final List<Integer> hardwareCapability = new ArrayList<>();
        /** a battery camera that wakes on request; false when it does not answer (battery flat) */
        public boolean answersWake = true;
        public boolean connected;
        public boolean previewing;
        public boolean talking;
        public boolean recording;
        /** 4 = HD, 2 = SD */
        public int clarity = 4;
        /** play mode -> 1 muted, 0 sound on */
        public final Map<Integer, Integer> mute = new HashMap<>();
        /** preset positions: id, mpId, name */
        public final List<Map<String, Object>> memoryPoints = new ArrayList<>();
        public int maxMemoryPoints = 6;
        /** its SD card, cloud recordings and alarm messages */
        public final CameraRecordings recordings = new CameraRecordings();

        Camera(String devId, int p2pType) {
            this.devId = devId;
            this.p2pType = p2pType;
        }

        public int getMute(int mode) {
            Integer value = mute.get(mode);
            return value == null ? 1 : value;
        }
    }

    CameraCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    /** a camera of the home, with the panel its product uses (uiName) and its P2P stack (p2pType 2 = Tuya, else TUTK) */
    public String addCamera(long homeId, long roomId, String name, String uiName, int p2pType, boolean online, Integer... callModes) {
        String devId = cloud.addDevice(homeId, roomId, name, null, online);
        DeviceBean device = cloud.getDeviceById(devId);
        device.setUiName(uiName);
        Map<String, Object> skills = new HashMap<>();
        skills.put("p2pType", p2pType);
        device.setSkills(skills);
        device.setUuid("uuid" + devId);
        device.setLocalKey(UUID.randomUUID().toString().substring(0, 16));
        device.setProductId("pid" + uiName);
        Camera camera = new Camera(devId, p2pType);
        camera.callModes.addAll(Arrays.asList(callModes));
        camera.hardwareCapability.add(1);
        cameras.put(devId, camera);
        return devId;
    }

    public Camera getCamera(String devId) {
        return cameras.get(devId);
    }

    boolean serves(String apiName) {
        return apiName.startsWith("tuya.m.ipc.");
    }

    Object request(ApiParams params) throws TuyaCloud.CloudException {
        Map<String, Object> post = params.getPostData();
        if ("tuya.m.ipc.storage.url.get".equals(params.getApiName()) || "tuya.m.ipc.msg.remove".equals(params.getApiName())) {
            return requestAll(params.getApiName(), post);
        }
        Camera camera = cameras.get(String.valueOf(post.containsKey("devId") ? post.get("devId") : post.get("msgSrcId")));
        for (Camera each : cameras.values()) {
            camera = camera == null && cloud.getDevice(each.devId) != null
                    && cloud.getDevice(each.devId).getUuid().equals(post.get("uuid")) ? each : camera;
        }
        if (camera == null || cloud.getDevice(camera.devId) == null) {
            throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no camera " + post.get("devId"));
        }
        switch (params.getApiName()) {
            case "tuya.m.ipc.config.get":
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("p2pId", camera.p2pId);
                info.put("password", camera.password);
                if (camera.p2pType == 2) {
                    Map<String, Object> config = new HashMap<>();
                    config.put("initStr", camera.initStr);
                    config.put("p2pKey", camera.p2pKey);
                    info.put("p2pConfig", config);
                }
                Map<String, Object> audio = new HashMap<>();
                audio.put("callMode", camera.callModes);
                audio.put("hardwareCapability", camera.hardwareCapability);
                info.put("audioAttributes", audio);
                return info;
            case "tuya.m.ipc.memory.point.list":
                return new ArrayList<>(camera.memoryPoints);
            case "tuya.m.ipc.memory.point.rename":
                for (Map<String, Object> point : camera.memoryPoints) {
                    if (point.get("id").equals(post.get("id"))) {
                        point.put("name", post.get("name"));
                        return true;
                    }
                }
                throw new TuyaCloud.CloudException("POINT_NOT_FOUND", "no preset " + post.get("id"));
            default:
                return camera.recordings.request(params.getApiName(), post);
        }
    }

    /** the cloud-storage pages' address (this machine), and message removal across the cameras */
    private Object requestAll(String apiName, Map<String, Object> post) throws TuyaCloud.CloudException {
        if ("tuya.m.ipc.storage.url.get".equals(apiName)) {
            Map<String, Object> url = new LinkedHashMap<>();
            url.put("key", "ipc");
            url.put("appDomain", "localhost");
            url.put("appPort", "443");
            url.put("uri", "/cloud-storage");
            return Arrays.asList(url);
        }
        boolean removed = false;
        for (Camera camera : cameras.values()) {
            removed |= camera.recordings.removeMessages(Arrays.asList(String.valueOf(post.get("ids")).split(",")));
        }
        if (!removed) {
            throw new TuyaCloud.CloudException("MSG_NOT_FOUND", "no message " + post.get("ids"));
        }
        return true;
    }
}
