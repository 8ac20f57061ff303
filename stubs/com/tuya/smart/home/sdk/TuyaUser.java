/* Stand-in for the Tuya SDK's user API: the signed-in account of the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.cloud.TuyaCloud;

public class TuyaUser {

    public boolean isLogin() {
        return TuyaCloud.getInstance().getCurrentUser() != null;
    }

    public User getUser() {
        return TuyaCloud.getInstance().getCurrentUser();
    }

    public void saveUser(User user) {
        TuyaCloud.getInstance().saveUser(user);
    }

    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        try {
            callback.onSuccess(TuyaCloud.getInstance().login(countryCode, email, passwd));
        } catch (TuyaCloud.CloudException e) {
            callback.onError(e.getCode(), e.getMessage());
        }
    }

    public void logout() {
        TuyaCloud.getInstance().logout();
    }
}
