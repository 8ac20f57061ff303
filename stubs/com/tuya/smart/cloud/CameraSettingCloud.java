/*
 * Stand-in for the Tuya cloud's side of the camera settings: the third-party services a camera may
 * offer, what the cloud knows of a device (its IP, who shared it), removing a shared camera, and the
 * firmware versions each camera runs and may get. Answers come from what was stored.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.base.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CameraSettingCloud {
    private final TuyaCloud cloud;
    private final List<Map<String, Object>> thirdServices = new ArrayList<>();
    private final Map<String, String> ips = new HashMap<>();
    private final Map<String, String> sharedBy = new HashMap<>();
    private final Map<String, Firmware> firmware = new HashMap<>();

    /** a camera's firmware: the version it runs, the newest one offered and its notes */
    public static class Firmware {
        public String current;
        public String latest;
        public String desc;
    }

    CameraSettingCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    /** a third-party service shown for devices whose attribute has bit attributeSign set */
    public void addThirdService(String name, String url, int attributeSign) {
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("name", name);
        service.put("url", url);
        service.put("attributeSign", attributeSign);
        thirdServices.add(service);
    }

    public void setDeviceIp(String devId, String ip) {
        ips.put(devId, ip);
    }

    /** the user who shares this device with the signed-in user */
    public void setSharedBy(String devId, String userName) {
        sharedBy.put(devId, userName);
    }

    public void setFirmware(String devId, String current, String latest, String desc) {
        Firmware f = new Firmware();
        f.current = current;
        f.latest = latest;
        f.desc = desc;
        firmware.put(devId, f);
    }

    /** the camera's firmware, or null when the cloud offers none for it */
    public Firmware getFirmware(String devId) {
        return firmware.get(devId);
    }

    boolean serves(String apiName) {
        return apiName.equals("tuya.m.ipc.third.control.list") || apiName.equals("tuya.m.device.ip.get") || apiName.equals("tuya.m.h5.token.get")
                || apiName.startsWith("tuya.m.device.share.");
    }

    Object request(ApiParams params) throws TuyaCloud.CloudException {
        if ("tuya.m.ipc.third.control.list".equals(params.getApiName())) {
            return thirdServices;
        }
        if ("tuya.m.h5.token.get".equals(params.getApiName())) {
            Map<String, Object> token = new HashMap<>();
            token.put("token", cloud.getCurrentUser().getUid() + ":" + Integer.toHexString(System.identityHashCode(cloud.getCurrentUser())));
            return token;
        }
        String devId = String.valueOf(params.getPostData().get("devId"));
        if (cloud.getDevice(devId) == null) {
            throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId);
        }
        switch (params.getApiName()) {
            case "tuya.m.device.ip.get":
                Map<String, Object> info = new HashMap<>();
                info.put("ip", ips.get(devId));
                return info;
            case "tuya.m.device.share.from.get":
                if (!cloud.getDevice(devId).getIsShare()) {
                    throw new TuyaCloud.CloudException("NOT_SHARED", "the device is not shared with you");
                }
                Map<String, Object> from = new HashMap<>();
                from.put("shareName", sharedBy.get(devId));
                return from;
            case "tuya.m.device.share.remove":
                if (!cloud.getDevice(devId).getIsShare()) {
                    throw new TuyaCloud.CloudException("NOT_SHARED", "the device is not shared with you");
                }
                cloud.removeDevice(devId);
                return true;
            default:
                throw new TuyaCloud.CloudException("API_NOT_FOUND", params.getApiName());
        }
    }
}
