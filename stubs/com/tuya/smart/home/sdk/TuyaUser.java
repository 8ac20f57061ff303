/* Stand-in for the Tuya SDK's user API: the signed-in account of the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.cloud.AccountCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Account calls run synchronously against TuyaCloud; sign-in answers are posted on a main-looper
 * handler, profile calls go through TuyaCloud.call, and login state is TuyaCloud's current user.
 */
public class TuyaUser {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean isLogin() {
        return TuyaCloud.getInstance().getCurrentUser() != null;
    }

    public User getUser() {
        return TuyaCloud.getInstance().getCurrentUser();
    }

    public void saveUser(User user) {
        TuyaCloud.getInstance().saveUser(user);
    }

    // ---- sign-in: each answer arrives on the main looper ----

    private interface Call {
        User run(AccountCloud accounts) throws TuyaCloud.CloudException;
    }

    /**
     * The call runs on the caller's thread and only the answer is posted; only a CloudException
     * becomes onError.
     */
    private void call(Call call, ILoginCallback callback) {
        try {
            User user = call.run(TuyaCloud.getInstance().getAccounts());
            handler.post(() -> callback.onSuccess(user));
        } catch (TuyaCloud.CloudException e) {
            handler.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /**
     * Wraps an IResultCallback so the sign-in path serves it, dropping the user on success.
     */
    private void call(Call call, IResultCallback callback) {
        call(call, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        });
    }

    /** account: e-mail, or phone number under the country code */
    public void loginWithPassword(String countryCode, String account, String password, ILoginCallback callback) {
        call(accounts -> TuyaCloud.getInstance().login(countryCode, account, password), callback);
    }

    public void sendVerifyCode(String countryCode, String account, IResultCallback callback) {
        call(accounts -> {
            accounts.sendCode(countryCode, account);
            return null;
        }, callback);
    }

    public void loginWithPhoneCode(String countryCode, String phone, String code, ILoginCallback callback) {
        call(accounts -> accounts.loginWithCode(countryCode, phone, code), callback);
    }

    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        call(accounts -> accounts.bindPhone(countryCode, phone, code), callback);
    }

    public void resetPassword(String countryCode, String account, String code, String password, IResultCallback callback) {
        call(accounts -> {
            accounts.resetPassword(countryCode, account, code, password);
            return null;
        }, callback);
    }

    /** sign-in with the identity a social platform vouched for */
    public void loginWithSocial(String countryCode, String platform, String socialUid, String nickName, ILoginCallback callback) {
        call(accounts -> accounts.loginWithSocial(countryCode, platform, socialUid, nickName), callback);
    }

    // ---- profile: the personal centre's calls ----

    public void reRickName(String nickName, IReNickNameCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().personal().rename(nickName), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().personal().setTimezone(timezoneId), callback);
    }

    public void logout(ILogoutCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().personal().logout(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
