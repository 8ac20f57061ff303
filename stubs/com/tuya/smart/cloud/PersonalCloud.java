/*
 * Stand-in for the Tuya cloud's personal-centre part: app config, more services, messages, feedback,
 * shares, do-not-disturb rules and profile calls of the signed-in user. Answers come from what earlier
 * calls (or the seeding methods, which stand for other apps, devices and the vendor's console) stored.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.base.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCloud {
    private final TuyaCloud cloud;
    /** the more-service entries the vendor enabled */
    private final List<Map<String, Object>> integrations = new ArrayList<>();
    /** messages by uid: id, msgType (1 alarm, 2 family, 3 notification), msgContent, icon, actionURL, time, attachPics, read */
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** replies to the user's feedback not read yet, by uid */
    private final Map<String, Integer> unreadFeedback = new HashMap<>();
    /** the vendor's feedback types in groups: type (group title), list of hdType, hdId, title */
    private final List<Map<String, Object>> feedbackTypes = new ArrayList<>();
    /** feedback by uid: id, content, contact, pictures, hdType, ctime (seconds) */
    private final Map<String, List<Map<String, Object>>> feedbacks = new HashMap<>();
    /** push switch (1 on, 0 off) of each phone, by device id */
    private final Map<String, Integer> pushStatus = new HashMap<>();
    private long nextId = 1;
    private final NoDisturbRules noDisturb;
    private final ShareCloud shares;

    PersonalCloud(TuyaCloud cloud) {
        this.cloud = cloud;
        noDisturb = new NoDisturbRules(cloud);
        shares = new ShareCloud(cloud);
    }

    // ---- seeding ----

    public void addIntegration(String nameKey, String remark, String url, String group) {
        Map<String, Object> item = new HashMap<>();
        item.put("nameKey", nameKey);
        item.put("remark", remark);
        item.put("url", url);
        item.put("group", group);
        item.put("iconShow", "1");
        integrations.add(item);
    }

    /** a message for the signed-in user (a device alarm, a family event or a notice); time in seconds */
    public long addMessage(int msgType, String content, String icon, String actionUrl, long time, String attachPics) {
        Map<String, Object> message = new HashMap<>();
        message.put("id", String.valueOf(nextId));
        message.put("msgType", msgType);
        message.put("msgContent", content);
        message.put("icon", icon);
        message.put("actionURL", actionUrl);
        message.put("time", time);
        message.put("attachPics", attachPics);
        message.put("read", false);
        messages(uid()).add(message);
        return nextId++;
    }

    public List<Map<String, Object>> getMessages() {
        return messages(uid());
    }

    /** the push switch the cloud holds for a phone */
    public Integer getPushStatus(String deviceId) {
        return pushStatus.get(deviceId);
    }

    /** device sharing between users */
    public ShareCloud shares() {
        return shares;
    }

    /** the do-not-disturb periods the cloud holds for the signed-in user */
    public List<Map<String, Object>> getNoDisturbPeriods() {
        return noDisturb.getPeriods(uid());
    }

    /** a feedback type the vendor offers, in the group of this title */
    public void addFeedbackType(String group, int hdType, String title) {
        Map<String, Object> found = null;
        for (Map<String, Object> g : feedbackTypes) {
            found = group.equals(g.get("type")) ? g : found;
        }
        if (found == null) {
            found = new HashMap<>();
            found.put("type", group);
            found.put("list", new ArrayList<Map<String, Object>>());
            feedbackTypes.add(found);
        }
        Map<String, Object> type = new HashMap<>();
        type.put("hdType", hdType);
        type.put("hdId", group);
        type.put("title", title);
        ((List<Map<String, Object>>) found.get("list")).add(type);
    }

    public List<Map<String, Object>> getFeedbacks() {
        return feedbacks.computeIfAbsent(uid(), k -> new ArrayList<>());
    }

    public void setUnreadFeedback(int count) {
        unreadFeedback.put(uid(), count);
    }

    private String uid() {
        return cloud.getCurrentUser().getUid();
    }

    private List<Map<String, Object>> messages(String uid) {
        return messages.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    // ---- profile ----

    private com.tuya.smart.android.user.bean.User user() throws TuyaCloud.CloudException {
        if (cloud.getCurrentUser() == null) {
            throw new TuyaCloud.CloudException("USER_SESSION_INVALID", "session invalid");
        }
        return cloud.getCurrentUser();
    }

    public void rename(String nickName) throws TuyaCloud.CloudException {
        user().setNickName(nickName);
    }

    /** a time zone id the server knows (java.util.TimeZone's ids) */
    public void setTimezone(String timezoneId) throws TuyaCloud.CloudException {
        if (!java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(timezoneId)) {
            throw new TuyaCloud.CloudException("TIMEZONE_INVALID", "unknown time zone " + timezoneId);
        }
        user().setTimezoneId(timezoneId);
    }

    public void logout() throws TuyaCloud.CloudException {
        user();
        cloud.logout();
    }

    // ---- requests ----

    public boolean serves(String apiName) {
        switch (apiName) {
            case "tuya.m.share.dev.list":
            case "tuya.m.share.dev.remove":
            case "tuya.m.share.dev.users":
                return true;
            case "tuya.m.integration.list":
            case "tuya.m.personal.tab.has.new":
            case "tuya.m.msg.hasnew":
            case "tuya.m.feedback.unread.count":
            case "tuya.m.user.info.get":
            case "tuya.m.timezone.list":
            case "tuya.m.push.switch":
            case "tuya.m.push.status.get":
            case "tuya.m.msg.list":
            case "tuya.m.msg.remove":
            case "tuya.m.feedback.type.list":
            case "tuya.m.feedback.add":
            case "tuya.m.feedback.list":
            case "tuya.m.feedback.talk.list":
                return true;
            case "tuya.m.alarm.nodisturb.switch":
            case "tuya.m.alarm.nodisturb.status":
            case "tuya.m.alarm.nodisturb.list":
            case "tuya.m.alarm.nodisturb.add":
            case "tuya.m.alarm.nodisturb.update":
            case "tuya.m.alarm.nodisturb.remove":
            case "tuya.m.alarm.nodisturb.devices":
                return true;
            default:
                return false;
        }
    }

    public Object request(ApiParams params) throws TuyaCloud.CloudException {
        switch (params.getApiName()) {
            case "tuya.m.share.dev.list":
            case "tuya.m.share.dev.remove":
            case "tuya.m.share.dev.users":
                return shares.request(params.getApiName(), params.getPostData());
            case "tuya.m.integration.list":
                return integrations;
            case "tuya.m.personal.tab.has.new":
                return hasUnread(0) || unreadFeedback.getOrDefault(uid(), 0) > 0;
            case "tuya.m.msg.hasnew":
                Map<String, Object> hasNew = new HashMap<>();
                hasNew.put("alarm", hasUnread(1));
                hasNew.put("family", hasUnread(2));
                hasNew.put("notification", hasUnread(3));
                return hasNew;
            case "tuya.m.feedback.unread.count":
                return unreadFeedback.getOrDefault(uid(), 0);
            case "tuya.m.user.info.get":
                Map<String, Object> info = new HashMap<>();
                info.put("timezoneId", user().getTimezoneId());
                return info;
            case "tuya.m.alarm.nodisturb.switch":
            case "tuya.m.alarm.nodisturb.status":
            case "tuya.m.alarm.nodisturb.list":
            case "tuya.m.alarm.nodisturb.add":
            case "tuya.m.alarm.nodisturb.update":
            case "tuya.m.alarm.nodisturb.remove":
            case "tuya.m.alarm.nodisturb.devices":
                return noDisturb.request(user().getUid(), params);
            case "tuya.m.feedback.type.list":
                return feedbackTypes;
            case "tuya.m.feedback.add":
                return addFeedback(params.getPostData());
            case "tuya.m.feedback.list":
                return feedbackList(params.getPostData());
            case "tuya.m.feedback.talk.list":
                return feedbackTalks();
            case "tuya.m.msg.list":
                return messageList(params.getPostData());
            case "tuya.m.msg.remove":
                List<String> ids = java.util.Arrays.asList(((String) params.getPostData().get("ids")).split(","));
                if (!messages(uid()).removeIf(message -> ids.contains(message.get("id")))) {
                    throw new TuyaCloud.CloudException("MSG_NOT_FOUND", "no message " + ids);
                }
                return true;
            case "tuya.m.push.switch":
                pushStatus.put((String) params.getPostData().get("deviceId"), (Integer) params.getPostData().get("status"));
                return true;
            case "tuya.m.push.status.get":
                Integer status = pushStatus.get((String) params.getPostData().get("deviceId"));
                if (status == null) {
                    throw new TuyaCloud.CloudException("PUSH_NOT_REGISTERED", "this phone has no push status");
                }
                Map<String, Object> push = new HashMap<>();
                push.put("isPushEnable", String.valueOf(status));
                return push;
            case "tuya.m.timezone.list":
                List<Map<String, Object>> zones = new ArrayList<>();
                for (String id : java.util.TimeZone.getAvailableIDs()) {
                    if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                        Map<String, Object> zone = new HashMap<>();
                        zone.put("timezoneId", id);
                        zone.put("offset", java.util.TimeZone.getTimeZone(id).getRawOffset() / 60000);
                        zones.add(zone);
                    }
                }
                return zones;
            default:
                throw new TuyaCloud.CloudException("API_NOT_FOUND", "unknown api " + params.getApiName());
        }
    }

    private String typeTitle(Object hdType) throws TuyaCloud.CloudException {
        for (Map<String, Object> group : feedbackTypes) {
            for (Map<String, Object> type : (List<Map<String, Object>>) group.get("list")) {
                if (type.get("hdType").equals(hdType)) {
                    return (String) type.get("title");
                }
            }
        }
        throw new TuyaCloud.CloudException("FEEDBACK_TYPE_INVALID", "no feedback type " + hdType);
    }

    private Map<String, Object> addFeedback(Map<String, Object> data) throws TuyaCloud.CloudException {
        String content = (String) data.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new TuyaCloud.CloudException("FEEDBACK_EMPTY", "feedback without content");
        }
        typeTitle(data.get("hdType"));
        Map<String, Object> feedback = new HashMap<>(data);
        feedback.put("id", nextId++);
        feedback.put("ctime", (int) (System.currentTimeMillis() / 1000));
        feedbacks.computeIfAbsent(user().getUid(), k -> new ArrayList<>()).add(feedback);
        return feedback;
    }

    private Map<String, Object> feedbackList(Map<String, Object> data) throws TuyaCloud.CloudException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> feedback : feedbacks.computeIfAbsent(user().getUid(), k -> new ArrayList<>())) {
            if (feedback.get("hdType").equals(data.get("hdType")) && (Integer) feedback.get("ctime") > (Integer) data.get("from")
                    && list.size() < (Integer) data.get("limit")) {
                list.add(feedback);
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("list", list);
        answer.put("lastTime", (int) (System.currentTimeMillis() / 1000));
        return answer;
    }

    /** the latest feedback of each type */
    private List<Map<String, Object>> feedbackTalks() throws TuyaCloud.CloudException {
        Map<Object, Map<String, Object>> latest = new java.util.LinkedHashMap<>();
        for (Map<String, Object> feedback : feedbacks.computeIfAbsent(user().getUid(), k -> new ArrayList<>())) {
            Map<String, Object> talk = new HashMap<>();
            talk.put("hdType", feedback.get("hdType"));
            talk.put("title", typeTitle(feedback.get("hdType")));
            talk.put("content", feedback.get("content"));
            talk.put("ctime", feedback.get("ctime"));
            latest.put(feedback.get("hdType"), talk);
        }
        return new ArrayList<>(latest.values());
    }

    /** newest first, from offset, limit of them, of msgType (0: all); those handed out are read */
    private Map<String, Object> messageList(Map<String, Object> data) throws TuyaCloud.CloudException {
        int msgType = (Integer) data.get("msgType");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> message : messages(user().getUid())) {
            if (msgType == 0 || (Integer) message.get("msgType") == msgType) {
                all.add(0, message);
            }
        }
        int offset = Math.min((Integer) data.get("offset"), all.size());
        List<Map<String, Object>> page = new ArrayList<>(all.subList(offset, Math.min(offset + (Integer) data.get("limit"), all.size())));
        for (Map<String, Object> message : page) {
            message.put("read", true);
        }
        Map<String, Object> list = new HashMap<>();
        list.put("datas", page);
        list.put("totalCount", all.size());
        return list;
    }

    /** whether a message of this type (0: any) is unread */
    private boolean hasUnread(int msgType) {
        for (Map<String, Object> message : messages(uid())) {
            if (!(Boolean) message.get("read") && (msgType == 0 || (Integer) message.get("msgType") == msgType)) {
                return true;
            }
        }
        return false;
    }
}
