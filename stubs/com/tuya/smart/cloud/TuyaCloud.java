/*
 * Stand-in for the Tuya cloud: an in-memory server whose calls change and read its own state.
 * Each area adds the api names its Business requests use to request(); answers come only from
 * what earlier calls stored or from the request itself.
 */
package com.tuya.smart.cloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaCloud {
    private static TuyaCloud instance = new TuyaCloud();

    /** passwords and users by uid */
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    User currentUser;
    private final AccountCloud accounts = new AccountCloud(this);
    private final PanelCloud panels = new PanelCloud(this);
    /** the trial flags of this app; null = the trial query is refused, as a licence server's stand-in must */
    private Map<String, Object> experience;
    /** homes by id, and the uid each belongs to */
    private final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    private final Map<Long, String> homeOwners = new HashMap<>();
    final Map<String, DeviceBean> devices = new HashMap<>();
    /** listeners by the id of their home, group (Long) or device (String) */
    private final Map<Object, List<Object>> listeners = new HashMap<>();
    /** one sequence for homes, rooms, groups and devices, so ids never clash */
    private long nextId = 1;
    /** notices waiting for their user, each handed out once */
    private final Map<String, List<Map<String, Object>>> notices = new HashMap<>();
    /** the outdoor weather where each home is: condition, temperature (°C), humidity (%) */
    private final Map<Long, Object[]> weather = new HashMap<>();
    /** tokens, products, printed codes and the devices waiting to be paired */
    private final PairingCloud pairing = new PairingCloud(this);
    /** statistics log storage */
    public final StatCloud stat = new StatCloud();
    /** the personal centre's state and api answers */
    private final PersonalCloud personal = new PersonalCloud(this);
    /** the cameras and their api answers */
    private final CameraCloud camera = new CameraCloud(this);
    /** the cameras' settings side: firmware, third-party services, device info, who shared a camera */
    public final CameraSettingCloud cameraSettings = new CameraSettingCloud(this);
    /** the homes' scenes */
    private final SceneCloud scenes = new SceneCloud(this);

    public static TuyaCloud getInstance() {
        return instance;
    }

    public CameraCloud camera() {
        return camera;
    }

    /** forgets everything, as a new server would */
    public static void reset() {
        instance = new TuyaCloud();
    }

    public static class CloudException extends Exception {
        private final String code;

        public CloudException(String code, String message) {
            super(message);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public PairingCloud getPairing() {
        return pairing;
    }

    /** an account by e-mail, or by phone number under its country code */
    public User register(String countryCode, String email, String password) {
        User user = new User();
        user.setUid("uid" + (users.size() + 1));
        user.setUsername(email);
        if (email.contains("@")) {
            user.setEmail(email);
        } else {
            user.setMobile(email);
        }
        user.setNickName(email.split("@")[0]);
        user.setPhoneCode(countryCode);
        user.getDomain().setRegionCode("86".equals(countryCode) ? "AY" : "AZ");
        users.put(user.getUid(), user);
        passwords.put(user.getUid(), password);
        return user;
    }

    public User login(String countryCode, String email, String password) throws CloudException {
        User user = accounts.find(countryCode, email);
        if (user == null || !passwords.get(user.getUid()).equals(password)) {
            throw new CloudException("USER_PASSWD_WRONG", "wrong account or password");
        }
        currentUser = user;
        return currentUser;
    }

    /** codes, sign-in by code, phone binding, password reset, social sign-in */
    public AccountCloud getAccounts() {
        return accounts;
    }

    /** device panels, their texts, the app's latest version, web tokens */
    public PanelCloud getPanels() {
        return panels;
    }

    public void logout() {
        currentUser = null;
    }

    public PersonalCloud personal() {
        return personal;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void saveUser(User user) {
        users.put(user.getUid(), user);
        currentUser = user;
    }

    /** set only by a test's own call: the trial state this app's account would have */
    public void setExperience(boolean isExperience, boolean isExpire) {
        experience = new HashMap<>();
        experience.put("isExperience", isExperience);
        experience.put("isExpire", isExpire);
    }

    public Object request(ApiParams params) throws CloudException {
        if (params.isSessionRequire() && currentUser == null) {
            throw new CloudException("USER_SESSION_INVALID", "session invalid");
        }
        switch (params.getApiName()) {
            case "tuya.m.app.experience.get":
                if (experience == null) {
                    throw new CloudException("PERMISSION_DENIED", "no experience licence for this app");
                }
                return experience;
            case "tuya.m.app.agreement.service.get":
            case "tuya.m.app.common.config.get":
                return accounts.request(params);
            case "tuya.m.notice.get":
                List<Map<String, Object>> pending = notices.get(currentUser.getUid());
                if (pending == null || pending.isEmpty()) {
                    throw new CloudException("NO_NOTICE", "no notice");
                }
                return pending.remove(0);
            case "tuya.m.dashboard.get":
                return dashboard(params.getPostData());
            default:
                if (panels.serves(params.getApiName())) {
                    return panels.request(params);
                }
                if (personal.serves(params.getApiName())) {
                    return personal.request(params);
                }
                if (cameraSettings.serves(params.getApiName())) {
                    return cameraSettings.request(params);
                }
                if (camera.serves(params.getApiName())) {
                    return camera.request(params);
                }
                if (scenes.serves(params.getApiName())) {
                    return scenes.request(params);
                }
                if (stat.serves(params.getApiName())) {
                    return stat.request(params.getApiName(), params.getPostData());
                }
                return pairing.request(params);
        }
    }

    public SceneCloud getScenes() {
        return scenes;
    }

    /** a notice for the signed-in user, shown on the home screen once */
    public void addNotice(String title, String content, String buttonText) {
        Map<String, Object> notice = new HashMap<>();
        notice.put("id", nextId++);
        notice.put("title", title);
        notice.put("content", content);
        notice.put("buttonText", buttonText);
        notices.computeIfAbsent(currentUser.getUid(), k -> new ArrayList<>()).add(notice);
    }

    /** the outdoor weather where the home is */
    public void setWeather(long homeId, String condition, int celsius, int humidity) {
        weather.put(homeId, new Object[]{condition, celsius, humidity});
    }

    /**
     * the home's weather as display items (value, unit): condition, temperature in the unit asked
     * (units.tempUnit 2: °F), humidity; the first count of them
     */
    private List<Map<String, Object>> dashboard(Map<String, Object> data) throws CloudException {
        Long homeId = (Long) data.get("homeId");
        Object[] w = getHome(homeId) == null ? null : weather.get(homeId);
        if (w == null) {
            throw new CloudException("NO_WEATHER", "no weather for home " + homeId);
        }
        boolean fahrenheit = Integer.valueOf(2).equals(((Map<?, ?>) data.get("units")).get("tempUnit"));
        int celsius = (Integer) w[1];
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(dashboardItem(w[0], ""));
        items.add(dashboardItem(fahrenheit ? Math.round(celsius * 1.8f + 32) : celsius, fahrenheit ? "°F" : "°C"));
        items.add(dashboardItem(w[2], "%"));
        return items.subList(0, Math.min((Integer) data.get("count"), items.size()));
    }

    private static Map<String, Object> dashboardItem(Object value, String unit) {
        Map<String, Object> item = new HashMap<>();
        item.put("value", String.valueOf(value));
        item.put("unit", unit);
        return item;
    }

    // ---- seeding: the homes, rooms, devices and groups of the signed-in user ----

    public long addHome(String name, boolean admin) {
        HomeBean home = new HomeBean();
        home.setHomeId(nextId++);
        home.setName(name);
        home.setAdmin(admin);
        homes.put(home.getHomeId(), home);
        homeOwners.put(home.getHomeId(), currentUser.getUid());
        return home.getHomeId();
    }

    public long addRoom(long homeId, String name) {
        RoomBean room = new RoomBean();
        room.setRoomId(nextId++);
        room.setName(name);
        homes.get(homeId).getRooms().add(room);
        return room.getRoomId();
    }

    /** a device of the home, in the room roomId (0: no room) */
    public String addDevice(long homeId, long roomId, String name, String iconUrl, boolean online) {
        DeviceBean device = newDevice(name, iconUrl, online);
        for (RoomBean room : homes.get(homeId).getRooms()) {
            if (room.getRoomId() == roomId) {
                room.getDeviceList().add(device);
            }
        }
        homes.get(homeId).getDeviceList().add(device);
        return added(homeId, device);
    }

    /** a device another user shares with the signed-in user, shown in this home */
    public String addSharedDevice(long homeId, String name, String iconUrl, boolean online) {
        DeviceBean device = newDevice(name, iconUrl, online);
        device.setIsShare(true);
        homes.get(homeId).getSharedDeviceList().add(device);
        return added(homeId, device);
    }

    private DeviceBean newDevice(String name, String iconUrl, boolean online) {
        DeviceBean device = new DeviceBean();
        device.setDevId("dev" + nextId++);
        device.setName(name);
        device.setIconUrl(iconUrl != null ? iconUrl : "https://images.example.com/device.png"); // the cloud gives each device its product's icon
        device.setIsOnline(online);
        device.setTime(System.currentTimeMillis());
        return device;
    }

    private String added(long homeId, DeviceBean device) {
        devices.put(device.getDevId(), device);
        push(homeId, ITuyaHomeStatusListener.class, l -> l.onDeviceAdded(device.getDevId()));
        return device.getDevId();
    }

    /** a data point: type "bool", "value" or "enum", property its JSON (range, min/max...), value its current value */
    public void addDp(String devId, String dpId, String code, String type, String property, Object value) {
        SchemaBean schema = new SchemaBean();
        schema.setCode(code);
        schema.setSchemaType(type);
        schema.setProperty(property);
        devices.get(devId).getSchemaMap().put(dpId, schema);
        devices.get(devId).getDps().put(dpId, value);
    }

    /**
     * the product's panel settings for the home card: the switch data point (also the shortcut's),
     * the quick-operation and display data points (JSON arrays of ids) and the display texts (JSON object)
     */
    public void setQuickOps(String devId, int switchDp, String quickOpDps, String displayDps, String displayMsgs) {
        DeviceBean device = devices.get(devId);
        device.setSwitchDp(switchDp);
        device.getProductBean().getShortcut().setSwitchDp(switchDp);
        device.setQuickOpDps(quickOpDps);
        device.setDisplayDps(displayDps);
        device.setDisplayMsgs(displayMsgs);
    }

    public long addGroup(long homeId, String name, String... devIds) {
        GroupBean group = new GroupBean();
        group.setId(nextId++);
        group.setName(name);
        for (String devId : devIds) {
            group.getDeviceBeans().add(devices.get(devId));
        }
        homes.get(homeId).getGroupList().add(group);
        push(homeId, ITuyaHomeStatusListener.class, l -> l.onGroupAdded(group.getId()));
        return group.getId();
    }

    /** the home's administrator removes the signed-in user from the home */
    public void removeFromHome(long homeId) {
        homeOwners.remove(homeId);
    }

    /** the device reports an error code, bit 0: its firmware update failed */
    public void setDeviceErrorCode(String devId, long errorCode) {
        devices.get(devId).setErrorCode(errorCode);
    }

    public void setDeviceOnline(String devId, boolean online) {
        devices.get(devId).setIsOnline(online);
        push(devId, IDevListener.class, l -> l.onStatusChanged(devId, online));
    }

    // ---- what the SDK asks: only the signed-in user's homes are seen ----

    public List<HomeBean> getHomeList() throws CloudException {
        if (currentUser == null) {
            throw new CloudException("USER_SESSION_INVALID", "session invalid");
        }
        List<HomeBean> list = new ArrayList<>();
        for (HomeBean home : homes.values()) {
            if (currentUser.getUid().equals(homeOwners.get(home.getHomeId()))) {
                list.add(home);
            }
        }
        return list;
    }

    /** the user's home, or null */
    public HomeBean getHome(long homeId) {
        HomeBean home = homes.get(homeId);
        return home != null && currentUser != null && currentUser.getUid().equals(homeOwners.get(homeId)) ? home : null;
    }

    /** the device in one of the user's homes (own or shared), or null */
    public DeviceBean getDevice(String devId) {
        for (HomeBean home : userHomes()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return device;
                }
            }
            for (DeviceBean device : home.getSharedDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** the device whoever's home holds it, as the device itself knows it */
    DeviceBean getDeviceById(String devId) {
        return devices.get(devId);
    }

    public GroupBean getGroup(long groupId) {
        for (HomeBean home : userHomes()) {
            for (GroupBean group : home.getGroupList()) {
                if (group.getId() == groupId) {
                    return group;
                }
            }
        }
        return null;
    }

    private List<HomeBean> userHomes() {
        try {
            return getHomeList();
        } catch (CloudException e) {
            return new ArrayList<>();
        }
    }

    /** stores the values on an online device and pushes them to its listeners */
    public void publishDps(String devId, String dps) throws CloudException {
        DeviceBean device = getDevice(devId);
        if (device == null) {
            throw new CloudException("DEVICE_NOT_FOUND", "no device " + devId);
        }
        if (!device.getIsOnline()) {
            throw new CloudException("DEVICE_OFFLINE", device.getName() + " is offline");
        }
        device.getDps().putAll(JSON.parseObject(dps));
        push(devId, IDevListener.class, l -> l.onDpUpdate(devId, dps));
    }

    /** publishes to every online device of the group; refused when none is online */
    public void publishGroupDps(long groupId, String dps) throws CloudException {
        GroupBean group = getGroup(groupId);
        if (group == null) {
            throw new CloudException("GROUP_NOT_FOUND", "no group " + groupId);
        }
        boolean sent = false;
        for (DeviceBean device : group.getDeviceBeans()) {
            if (device.getIsOnline()) {
                publishDps(device.getDevId(), dps);
                sent = true;
            }
        }
        if (!sent) {
            throw new CloudException("GROUP_DEVICE_OFFLINE", "no online device in " + group.getName());
        }
        push(groupId, IGroupListener.class, l -> l.onDpUpdate(groupId, dps));
    }

    public void renameDevice(String devId, String name) throws CloudException {
        DeviceBean device = getDevice(devId);
        if (device == null) {
            throw new CloudException("DEVICE_NOT_FOUND", "no device " + devId);
        }
        device.setName(name);
    }

    /** moves the device into another room of its home */
    public void moveDevice(String devId, long roomId) throws CloudException {
        for (HomeBean home : userHomes()) {
            for (RoomBean room : home.getRooms()) {
                if (room.getRoomId() == roomId) {
                    DeviceBean device = getDevice(devId);
                    if (device == null || !home.getDeviceList().contains(device)) {
                        throw new CloudException("DEVICE_NOT_FOUND", "no device " + devId + " in the home");
                    }
                    for (RoomBean other : home.getRooms()) {
                        other.getDeviceList().remove(device);
                    }
                    room.getDeviceList().add(device);
                    return;
                }
            }
        }
        throw new CloudException("ROOM_NOT_FOUND", "no room " + roomId);
    }

    /** unbinds the device from its home: only the home's administrator may; a shared device leaves the list it is shared in */
    public void removeDevice(String devId) throws CloudException {
        for (HomeBean home : userHomes()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    if (!home.isAdmin()) {
                        throw new CloudException("PERMISSION_DENIED", "only the home's administrator may remove a device");
                    }
                    home.getDeviceList().remove(device);
                    for (RoomBean room : home.getRooms()) {
                        room.getDeviceList().remove(device);
                    }
                    push(home.getHomeId(), ITuyaHomeStatusListener.class, l -> l.onDeviceRemoved(devId));
                    return;
                }
            }
            if (home.getSharedDeviceList().removeIf(device -> device.getDevId().equals(devId))) {
                push(home.getHomeId(), ITuyaHomeStatusListener.class, l -> l.onDeviceRemoved(devId));
                return;
            }
        }
        throw new CloudException("DEVICE_NOT_FOUND", "no device " + devId);
    }

    public void dismissGroup(long groupId) throws CloudException {
        for (HomeBean home : userHomes()) {
            for (GroupBean group : home.getGroupList()) {
                if (group.getId() == groupId) {
                    home.getGroupList().remove(group);
                    push(groupId, IGroupListener.class, l -> l.onGroupRemoved(groupId));
                    push(home.getHomeId(), ITuyaHomeStatusListener.class, l -> l.onGroupRemoved(groupId));
                    return;
                }
            }
        }
        throw new CloudException("GROUP_NOT_FOUND", "no group " + groupId);
    }

    // ---- delivery: everything reaches the app on the main looper, as from the network ----

    public interface Command {
        void run() throws CloudException;
    }

    /** runs a command and answers its callback on the main looper */
    public void call(Command command, IResultCallback callback) {
        try {
            command.run();
            deliver(callback::onSuccess);
        } catch (CloudException e) {
            deliver(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** registers (on) or drops a listener of the home, group or device with this id */
    public void listen(Object id, Object listener, boolean on) {
        if (!listeners.containsKey(id)) {
            listeners.put(id, new ArrayList<>());
        }
        listeners.get(id).remove(listener);
        if (on) {
            listeners.get(id).add(listener);
        }
    }

    private interface Push<T> {
        void to(T listener);
    }

    /** tells the listeners registered now, and still registered on arrival */
    private <T> void push(Object id, Class<T> type, Push<T> push) {
        List<Object> now = listeners.containsKey(id) ? new ArrayList<>(listeners.get(id)) : new ArrayList<>();
        deliver(() -> {
            for (Object listener : now) {
                if (type.isInstance(listener) && listeners.get(id).contains(listener)) {
                    push.to(type.cast(listener));
                }
            }
        });
    }
}
