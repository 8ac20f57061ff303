/*
 * Stand-in for the Tuya cloud: an in-memory server whose calls change and read its own state.
 * Each area adds the api names its Business requests use to request(); answers come only from
 * what earlier calls stored or from the request itself.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.user.bean.User;

import java.util.HashMap;
import java.util.Map;

public class TuyaCloud {
    private static TuyaCloud instance = new TuyaCloud();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private User currentUser;
    /** the trial flags of this app; null = the trial query is refused, as a licence server's stand-in must */
    private Map<String, Object> experience;

    public static TuyaCloud getInstance() {
        return instance;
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

    public User register(String countryCode, String email, String password) {
        User user = new User();
        user.setUid("uid" + (users.size() + 1));
        user.setUsername(email);
        user.setEmail(email);
        user.setNickName(email.split("@")[0]);
        user.setPhoneCode(countryCode);
        users.put(email, user);
        passwords.put(email, password);
        return user;
    }

    public User login(String countryCode, String email, String password) throws CloudException {
        if (!users.containsKey(email) || !passwords.get(email).equals(password)) {
            throw new CloudException("USER_PASSWD_WRONG", "wrong account or password");
        }
        currentUser = users.get(email);
        return currentUser;
    }

    public void logout() {
        currentUser = null;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void saveUser(User user) {
        users.put(user.getUsername(), user);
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
            default:
                throw new CloudException("API_NOT_FOUND", "unknown api " + params.getApiName());
        }
    }
}
