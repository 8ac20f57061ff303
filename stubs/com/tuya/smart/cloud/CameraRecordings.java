/*
 * Stand-in for what a camera keeps and the Tuya cloud keeps for it: the recordings on its SD card,
 * its cloud-storage plan with the recordings and motion events stored in the cloud, and its
 * motion-alarm messages. The stand-in camera plays the SD pieces; the cloud api answers come from here.
 */
package com.tuya.smart.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CameraRecordings {
    /** recordings on the SD card: {start, end} in seconds */
    public final List<int[]> sdPieces = new ArrayList<>();
    /** the cloud-storage plan: null none, "running" or "expire" */
    public String cloudService;
    /** recordings in the cloud: {start, end} in seconds */
    public final List<int[]> cloudPieces = new ArrayList<>();
    /** motion events in the cloud: startTime, endTime, describe, snapshotUrl */
    public final List<Map<String, Object>> cloudEvents = new ArrayList<>();
    /** motion-alarm messages: id, time, msgTitle, attachPics */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** SD playback now: 0 none, 1 playing, 2 paused, 3 stopped; and the time it plays */
    public int playbackState;
    public int playTime;
    /** cloud playback now: 0 none, 1 playing, 2 paused */
    public int cloudState;
    public final String encryptKey = UUID.randomUUID().toString().substring(0, 16);

    public void addSdPiece(int start, int end) {
        sdPieces.add(new int[]{start, end});
    }

    /** a cloud recording with its motion event */
    public void addCloudPiece(int start, int end, String describe) {
        cloudPieces.add(new int[]{start, end});
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("startTime", start);
        event.put("endTime", end);
        event.put("describe", describe);
        event.put("snapshotUrl", "file:///cloud/" + start + ".jpg");
        cloudEvents.add(event);
    }

    public String addMessage(int time, String title) {
        Map<String, Object> message = new LinkedHashMap<>();
        String id = String.valueOf(messages.size() + 1) + time;
        message.put("id", id);
        message.put("time", time);
        message.put("msgTitle", title);
        message.put("attachPics", "file:///msg/" + id + ".jpg");
        messages.add(message);
        return id;
    }

    static String day(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    /** days of the month "yyyyMM" with SD recordings, as "dd" */
    public List<String> sdDays(String month) {
        List<String> days = new ArrayList<>();
        for (int[] piece : sdPieces) {
            String day = day(piece[0], "yyyyMMdd");
            if (day.startsWith(month) && !days.contains(day.substring(6))) {
                days.add(day.substring(6));
            }
        }
        return days;
    }

    /** SD pieces of the day "yyyyMMdd", in time order */
    public List<int[]> sdPiecesOf(String day) {
        TreeMap<Integer, int[]> pieces = new TreeMap<>();
        for (int[] piece : sdPieces) {
            if (day.equals(day(piece[0], "yyyyMMdd"))) {
                pieces.put(piece[0], piece);
            }
        }
        return new ArrayList<>(pieces.values());
    }

    Object request(String api, Map<String, Object> post) throws TuyaCloud.CloudException {
        switch (api) {
            case "tuya.m.ipc.storage.service.get": {
                Map<String, Object> service = new LinkedHashMap<>();
                if (cloudService != null) {
                    service.put("servedStatus", cloudService);
                }
                return service;
            }
            case "tuya.m.ipc.storage.days": {
                TreeMap<String, Map<String, Object>> days = new TreeMap<>();
                for (int[] piece : cloudPieces) {
                    String day = day(piece[0], "yyyy-MM-dd");
                    if (!days.containsKey(day)) {
                        Map<String, Object> bean = new LinkedHashMap<>();
                        long start = startOfDay(piece[0]);
                        bean.put("uploadDay", day);
                        bean.put("currentStartDayTime", start);
                        bean.put("currentDayEndTime", start + 24 * 3600 - 1);
                        days.put(day, bean);
                    }
                }
                return new ArrayList<>(days.values());
            }
            case "tuya.m.ipc.storage.secret.get": {
                Map<String, Object> secret = new LinkedHashMap<>();
                secret.put("encryptKey", encryptKey);
                return secret;
            }
            case "tuya.m.ipc.storage.authority.get": {
                Map<String, Object> authority = new LinkedHashMap<>();
                authority.put("devId", post.get("devId"));
                authority.put("served", "running".equals(cloudService));
                return authority;
            }
            case "tuya.m.ipc.storage.events": {
                long from = Long.parseLong(String.valueOf(post.get("startTime")));
                long to = Long.parseLong(String.valueOf(post.get("endTime")));
                List<Map<String, Object>> datas = new ArrayList<>();
                for (Map<String, Object> event : cloudEvents) {
                    int start = (Integer) event.get("startTime");
                    if (start >= from && start <= to) {
                        datas.add(event);
                    }
                }
                int offset = Integer.parseInt(String.valueOf(post.get("offset")));
                int limit = Integer.parseInt(String.valueOf(post.get("limit")));
                limit = limit < 0 ? datas.size() : limit;
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("totalCount", datas.size());
                page.put("datas", datas.subList(Math.min(offset, datas.size()), Math.min(offset + limit, datas.size())));
                return page;
            }
            case "tuya.m.ipc.storage.prefixs": {
                Map<String, Object> tags = new LinkedHashMap<>();
                tags.put("devId", post.get("devId"));
                tags.put("prefixs", post.get("prefixs"));
                return com.alibaba.fastjson.JSON.toJSONString(tags);
            }
            case "tuya.m.ipc.storage.timeline": {
                long from = Long.parseLong(String.valueOf(post.get("startTime")));
                long to = Long.parseLong(String.valueOf(post.get("endTime")));
                List<Map<String, Object>> pieces = new ArrayList<>();
                for (int[] piece : cloudPieces) {
                    if (piece[0] >= from && piece[0] <= to) {
                        Map<String, Object> bean = new LinkedHashMap<>();
                        bean.put("startTime", piece[0]);
                        bean.put("endTime", piece[1]);
                        bean.put("prefix", piece[0]);
                        pieces.add(bean);
                    }
                }
                return pieces;
            }
            case "tuya.m.ipc.msg.list": {
                long from = Long.parseLong(String.valueOf(post.get("startTime")));
                long to = Long.parseLong(String.valueOf(post.get("endTime")));
                List<Map<String, Object>> datas = new ArrayList<>();
                for (Map<String, Object> message : messages) {
                    int time = (Integer) message.get("time");
                    if (time >= from && time <= to) {
                        datas.add(message);
                    }
                }
                int offset = Integer.parseInt(String.valueOf(post.get("offset")));
                int limit = Integer.parseInt(String.valueOf(post.get("limit")));
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("totalCount", datas.size());
                page.put("datas", datas.subList(Math.min(offset, datas.size()), Math.min(offset + limit, datas.size())));
                return page;
            }
            case "tuya.m.ipc.msg.days": {
                String[] month = String.valueOf(post.get("month")).split("-");
                String key = month[0] + (month[1].length() < 2 ? "0" : "") + month[1];
                List<String> days = new ArrayList<>();
                for (Map<String, Object> message : messages) {
                    String day = day((Integer) message.get("time"), "yyyyMMdd");
                    if (day.startsWith(key) && !days.contains(day.substring(6))) {
                        days.add(day.substring(6));
                    }
                }
                return days;
            }
            default:
                throw new TuyaCloud.CloudException("API_NOT_FOUND", "unknown api " + api);
        }
    }

    /** removes the messages of the ids; false when one is not held */
    boolean removeMessages(List<String> ids) {
        int found = 0;
        for (Iterator<Map<String, Object>> it = messages.iterator(); it.hasNext(); ) {
            if (ids.contains(String.valueOf(it.next().get("id")))) {
                it.remove();
                found++;
            }
        }
        return found > 0;
    }

    private static long startOfDay(long seconds) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }
}
