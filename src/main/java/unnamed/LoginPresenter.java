/*
 * Serves two pages, depending on the constructor. With an ILoginView it logs in by account and
 * password, passes null as the phone view, and reports 15 or 16 to that view. With an
 * ILoginWithPhoneView, its no-argument login() binds the entered phone number to the logged-in
 * account instead of logging in, and reports 1111 or 1112. Country choice flows through the
 * inherited handleActivityResult and onCountrySelected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 账号密码登录；用于手机验证码页时（非验证码登录模式）把手机号绑到已登录账号
 */
public class LoginPresenter extends LoginWithPhonePresenter {

    private ILoginView mLoginView;

    public LoginPresenter(Context context, ILoginView view) {
        super(context, null);
        mLoginView = view;
        // Marks this country as the initial one, unlike the country_list value sent after a pick.
        view.setCountry(mCountryName, mCountryCode, "default", true);
        view.initCountryForSocialLogin();
    }

    public LoginPresenter(Context context, ILoginWithPhoneView view) {
        super(context, view);
    }

    /**
     * Changes the country for later requests without updating the view.
     */
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    /**
     * @param type 0 手机号，1 邮箱
     */
    public void login(String account, String password, int type) {
        TuyaHomeSdk.getUserInstance().loginWithPassword(mCountryCode, account, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The login page's context must be an Activity for this cast to work.
                HomeLauncher.startHome((Activity) mContext);
                mLoginView.modelResult(15, null);
            }

            @Override
            public void onError(String code, String error) {
                mLoginView.modelResult(16, new Result(code, error));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCountrySelected() {
        // The super version would call the phone view, which is null when this presenter was built
        // with an ILoginView.
        if (mLoginView != null) {
            mLoginView.setCountry(mCountryName, mCountryCode, "country_list", false);
        } else {
            super.onCountrySelected();
        }
    }

    /** 绑定手机：凭验证码把手机号绑到已登录账号 */
    @Override
    public void login() {
        final ILoginWithPhoneView view = getPhoneView();
        // Uses the phone view's number and code together with the current country code.
        TuyaHomeSdk.getUserInstance().bindMobile(mCountryCode, view.getPhone(), view.getValidateCode(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.modelResult(1112, new Result(code, error));
            }

            @Override
            public void onSuccess() {
                view.modelResult(1111, null);
            }
        });
    }
}
