/*
 * Stand-in for the Tuya cloud's alarm do-not-disturb rules of each user: the switch and the periods
 * (start and end as HH:mm, days as 7 digits from Sunday, device ids). A period that overlaps another
 * one on a shared day is refused.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NoDisturbRules {
    private final TuyaCloud cloud;
    private final Map<String, Boolean> enabled = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> periods = new HashMap<>();
    private long nextId = 1;

    NoDisturbRules(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    Object request(String uid, ApiParams params) throws TuyaCloud.CloudException {
        Map<String, Object> data = params.getPostData();
        List<Map<String, Object>> list = periods.computeIfAbsent(uid, k -> new ArrayList<>());
        switch (params.getApiName()) {
            case "tuya.m.alarm.nodisturb.switch":
                enabled.put(uid, (Boolean) data.get("enabled"));
                return data.get("enabled");
            case "tuya.m.alarm.nodisturb.status":
                return enabled.getOrDefault(uid, false);
            case "tuya.m.alarm.nodisturb.list":
                return list;
            case "tuya.m.alarm.nodisturb.add":
                Map<String, Object> period = period(list, data, -1);
                period.put("id", nextId++);
                list.add(period);
                return period.get("id");
            case "tuya.m.alarm.nodisturb.update":
                long id = ((Number) data.get("id")).longValue();
                Map<String, Object> old = find(list, id);
                Map<String, Object> changed = period(list, data, id);
                changed.put("id", id);
                list.set(list.indexOf(old), changed);
                return true;
            case "tuya.m.alarm.nodisturb.remove":
                list.remove(find(list, ((Number) data.get("id")).longValue()));
                return true;
            default:
                List<Map<String, Object>> devices = new ArrayList<>();
                for (HomeBean home : cloud.getHomeList()) {
                    for (DeviceBean device : home.getDeviceList()) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("devId", device.getDevId());
                        item.put("name", device.getName());
                        devices.add(item);
                    }
                }
                return devices;
        }
    }

    List<Map<String, Object>> getPeriods(String uid) {
        return periods.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, long id) throws TuyaCloud.CloudException {
        for (Map<String, Object> period : list) {
            if (((Number) period.get("id")).longValue() == id) {
                return period;
            }
        }
        throw new TuyaCloud.CloudException("NODISTURB_NOT_FOUND", "no period " + id);
    }

    /** the period asked for, checked against the others (all but the one with id skip) */
    private static Map<String, Object> period(List<Map<String, Object>> list, Map<String, Object> data, long skip) throws TuyaCloud.CloudException {
        String start = (String) data.get("startTime");
        String end = (String) data.get("endTime");
        String loops = (String) data.get("loops");
        if (minutes(start) < 0 || minutes(end) < 0 || loops == null || !loops.matches("[01]{7}") || !loops.contains("1")) {
            throw new TuyaCloud.CloudException("NODISTURB_INVALID", "invalid period " + start + "-" + end + " " + loops);
        }
        for (Map<String, Object> other : list) {
            if (((Number) other.get("id")).longValue() != skip && overlaps(start, end, loops, other)) {
                throw new TuyaCloud.CloudException("NODISTURB_OVERLAP", "overlaps " + other.get("startTime") + "-" + other.get("endTime"));
            }
        }
        Map<String, Object> period = new HashMap<>();
        period.put("startTime", start);
        period.put("endTime", end);
        period.put("loops", loops);
        period.put("devIds", data.get("devIds"));
        return period;
    }

    /** minutes of the week each period covers, per day it starts on; a period past midnight goes on into the next day */
    private static boolean overlaps(String start, String end, String loops, Map<String, Object> other) {
        boolean[] a = week(start, end, loops);
        boolean[] b = week((String) other.get("startTime"), (String) other.get("endTime"), (String) other.get("loops"));
        for (int i = 0; i < a.length; i++) {
            if (a[i] && b[i]) {
                return true;
            }
        }
        return false;
    }

    private static boolean[] week(String start, String end, String loops) {
        int week = 7 * 24 * 60;
        boolean[] covered = new boolean[week];
        int from = minutes(start);
        int length = (minutes(end) - from + 24 * 60) % (24 * 60);
        for (int day = 0; day < 7; day++) {
            if (loops.charAt(day) == '1') {
                for (int m = 0; m < (length == 0 ? 24 * 60 : length); m++) {
                    covered[(day * 24 * 60 + from + m) % week] = true;
                }
            }
        }
        return covered;
    }

    /** HH:mm in minutes, -1 when not a time */
    private static int minutes(String time) {
        if (time == null || !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return -1;
        }
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }
}
