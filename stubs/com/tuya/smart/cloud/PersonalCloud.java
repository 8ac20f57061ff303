/*
 * Stand-in for the Tuya cloud's personal-centre part: app config, more services, messages, feedback,
 * shares, do-not-disturb rules and profile calls of the signed-in user. Answers come from what earlier
 * calls (or the seeding methods, which stand for other apps, devices and the vendor's console) stored.
 */
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCloud {
    private final TuyaCloud cloud;
    /** the vendor's app config: privacy, faq, service_url */
    private final Map<String, Object> appConfig = new HashMap<>();
    /** the more-service entries the vendor enabled */
    private final List<Map<String, Object>> integrations = new ArrayList<>();
    /** messages by uid: id, msgType (1 alarm, 2 family, 3 notification), msgContent, icon, actionURL, time, attachPics, read */
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** replies to the user's feedback not read yet, by uid */
    private final Map<String, Integer> unreadFeedback = new HashMap<>();
    private long nextId = 1;

    PersonalCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    // ---- seeding ----

    public void setAppConfig(String privacyUrl, String faqUrl, String serviceUrl) {
        appConfig.put("privacy", privacyUrl);
        appConfig.put("faq", faqUrl);
        appConfig.put("service_url", serviceUrl);
    }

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
            case "tuya.m.app.common.config.get":
            case "tuya.m.app.service.agreement.get":
            case "tuya.m.integration.list":
            case "tuya.m.personal.tab.has.new":
            case "tuya.m.msg.hasnew":
            case "tuya.m.feedback.unread.count":
            case "tuya.m.user.info.get":
            case "tuya.m.timezone.list":
                return true;
            default:
                return false;
        }
    }

    public Object request(ApiParams params) throws TuyaCloud.CloudException {
        switch (params.getApiName()) {
            case "tuya.m.app.common.config.get":
                if (appConfig.isEmpty()) {
                    throw new TuyaCloud.CloudException("NO_CONFIG", "no app config");
                }
                return appConfig;
            case "tuya.m.app.service.agreement.get":
                if (appConfig.isEmpty()) {
                    throw new TuyaCloud.CloudException("NO_CONFIG", "no app config");
                }
                Map<String, Object> agreement = new HashMap<>();
                agreement.put("service_url", appConfig.get("service_url"));
                return JSON.toJSONString(agreement);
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
