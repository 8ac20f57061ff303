/* Stand-in for the Tuya SDK's user API: the signed-in account of the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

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
}
