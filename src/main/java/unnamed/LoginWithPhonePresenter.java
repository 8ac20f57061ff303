/*
 * Drives the phone code page. The country starts from CountryUtils and can be changed through the
 * country_list route and its activity result. It is then used to send a verification code and to
 * log in with that code. Results go back as view codes: 12 or 13 for sending the code, 15 or 16
 * for login. Subclasses may pass a null view and may override onCountrySelected and login.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.CountryBean;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 手机验证码页：选国家、发验证码、验证码登录
 */
public class LoginWithPhonePresenter extends BasePresenter {
    /** 选国家页（route country_list）的请求码 */
    public static final int REQUEST_COUNTRY = 1002;

    protected final Context mContext;
    private final ILoginWithPhoneView mPhoneView;
    /**
     * Holds the phone code read from the PHONE_CODE extra after a pick, and is passed to the SDK
     * as the country code.
     */
    protected String mCountryCode;
    protected String mCountryName;

    public LoginWithPhonePresenter(Context context, ILoginWithPhoneView view) {
        super(context);
        mContext = context;
        mPhoneView = view;
        CountryBean country = CountryUtils.getCurrentCountry(context);
        mCountryName = country.getCountryName();
        mCountryCode = country.getCountryCode();
        // A null view is allowed here, as LoginPresenter passes one.
        if (view != null) {
            view.setCountry(mCountryName, mCountryCode, true);
        }
    }

    public void selectCountry() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "country_list").setRequestCode(REQUEST_COUNTRY));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and missing data leave the country unchanged.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            // Overridable hook; the default updates the phone view.
            onCountrySelected();
        }
    }

    /** 把选定的国家交给页面 */
    protected void onCountrySelected() {
        mPhoneView.setCountry(mCountryName, mCountryCode, false);
    }

    public void sendValidateCode() {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(mCountryCode, mPhoneView.getPhone(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mPhoneView.modelResult(13, new Result(code, error));
            }

            @Override
            public void onSuccess() {
                mPhoneView.modelResult(12, null);
            }
        });
    }

    /** 验证码登录，成功进首页 */
    public void login() {
        // The context must be an Activity, because the success path casts it.
        LoadingDialogUtil.showLoading(mContext, R.string.logining);
        TuyaHomeSdk.getUserInstance().loginWithPhoneCode(mCountryCode, mPhoneView.getPhone(), mPhoneView.getValidateCode(), new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // Home is started before 15 is reported, so the page can still react to the
                // result.
                HomeLauncher.startHome((Activity) mContext);
                mPhoneView.modelResult(15, null);
            }

            @Override
            public void onError(String code, String error) {
                mPhoneView.modelResult(16, new Result(code, error));
            }
        });
    }

    /**
     * Lets subclasses reach the private view.
     */
    protected ILoginWithPhoneView getPhoneView() {
        return mPhoneView;
    }
}
