/*
 * Drives a template-rendered phone login item that collects the phone number and verification
 * code, asks a presenter to send the code, and runs a 60-second resend countdown. Input handlers
 * write into the shared mUpdateState map; initialState merges that map back in, so entered values
 * survive a re-render. The presenter exists only after initialState has run with biz data present,
 * so the handlers that call it depend on that. The presenter reports back through modelResult,
 * where code 12 starts the countdown. The countdown runs on its own executor and posts label
 * changes to the UI thread; stop and destroy cancel it.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.text.MistTextView;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.UiThreadUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.LoadingDialogUtil;
import unnamed.LoginPresenter;
import unnamed.LoginWithPhonePresenter;
import unnamed.CountrySelectHelper;
import unnamed.ToastUtil;

/**
 * 控制器
 *
 */
public class SmsLoginController extends ItemController implements ILoginHelperView, ILoginWithPhoneView {

    /**
     * Chosen in initialState from the biz data's "mode", so it can hold either presenter kind.
     */
    private LoginWithPhonePresenter mLoginWithPhonePresenter;

    private Context mContext;
    private Activity mActivity;
    private MistTextView mTextView;
    private ScheduledThreadPoolExecutor mExcutor;
    private View onLoginButtonView;
    /**
     * Raw state map keyed by template field names such as username, validateCode, isEnable,
     * isGetEnable, get, countryName and countryCode; the countdown writes to it from the executor
     * thread.
     */
    private Map mUpdateState = new HashMap();

    /**
     * Seconds left in the countdown; set back to 60 whenever the countdown finishes or
     * enableGetValidateCode runs.
     */
    private int index = 60;
    /**
     * Runs once per second with no initial delay. Starting from 60, the first tick shows "59s",
     * the sixtieth shows "0s", and the sixty-first takes the reset branch, about 60 seconds after
     * the start.
     */
    private Runnable excutorRunnable = new Runnable() {
        @Override
        public void run() {
            if (index > 0) {
                index--;
                mUpdateState.put("isGetEnable", false);
                mUpdateState.put("get", index + "s");
                // The tick runs on an executor thread, so view changes are posted to the UI
                // thread.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If onGetValidateCode captured the label view, the text is written
                        // straight to it; otherwise the whole state is pushed so the template
                        // redraws its "get" field.
                        if(mTextView != null) {
                            mTextView.setText(index + "s");
                            mTextView.requestLayout();
                        }else{
                            updateState(mUpdateState);
                        }
                    }
                });
            } else {
                // Shutting down its own executor stops later ticks, and clearing the field lets
                // disableGetValidateCode create a new one on the next request.
                mExcutor.shutdownNow();
                mExcutor = null;
                index = 60;
                mUpdateState.put("isGetEnable", true);
                mUpdateState.put("get", mContext.getString(R.string.login_reget_code));
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mTextView != null) {
                            mTextView.setText(Html.fromHtml("<u>"+mContext.getString(R.string.ty_get_validate_code) + "</u>"));
                        }else{
                            updateState(mUpdateState);
                        }
                    }
                });
            }
        }
    };

    /**
     * The item's context is cast to Activity, so this controller can only be built in an Activity
     * context.
     */
    public SmsLoginController(MistItem item) {
        super(item);
        mContext = item.getMistContext().context;
        mActivity = (Activity) mContext;
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        if (mistItem.getBizData() != null) {
            Map map = (Map) mistItem.getBizData();
            // A missing mode compares unequal, so any mode other than "phone_smslogin" gets a
            // LoginPresenter.
            if (TextUtils.equals("phone_smslogin", (String) map.get("mode"))) {
                mLoginWithPhonePresenter = new LoginWithPhonePresenter(mistItem.getMistContext().context, this);

            } else {
                mLoginWithPhonePresenter = new LoginPresenter(mistItem.getMistContext().context, this);
            }

            state.putAll(map);
        }
        // Defaults are set after the biz data is copied, so they override matching biz keys.
        state.put("validateCodeFocus", false);
        state.put("ty_get_validate_code", mContext.getResources().getString(R.string.ty_get_validate_code));
        //针对状态恢复、或者动态设置属性
        if (mUpdateState != null && mUpdateState.size() > 0) {
            // Merged last, so values the user already entered override both the biz data and the
            // defaults; a stored validateCodeFocus of true wins over the false set above.
            state.putAll(mUpdateState);
        }
        return state;
    }

    public void onChange(NodeEvent evt, Object params) {
        if (params != null) {
            //收集输入文本
            String key = (String) ((Map) params).get("key");
            if (evt.view != null && evt.view instanceof MistTextFieldView) {
                String value = ((MistTextFieldView) evt.view).getText().toString();
                //账号大量数空格问题
                if(key.equals("username")&& value.contains(" ")){
                    value = value.replace(" ", "");
                }

                mUpdateState.put(key, value);
            }
            //更新登录button状态
            String phoneInput = (String) mUpdateState.get("username");
            String codeInput = (String) mUpdateState.get("validateCode");
            boolean isEnable = mUpdateState.get("isEnable") == null ? false : (boolean) mUpdateState.get("isEnable");
            // Login is enabled only when both username and validateCode are non-empty, whatever
            // was stored before.
            isEnable = TextUtils.isEmpty(phoneInput) || TextUtils.isEmpty(codeInput) ? false : true;
            mUpdateState.put("isEnable", isEnable);
            // The button is styled only after onLoginButtonView has registered it; dimming to 0.6
            // alpha marks it disabled.
            if (onLoginButtonView != null) {
                onLoginButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
                onLoginButtonView.setAlpha(isEnable ? 1.0f : 0.6f);
            }
        }
    }


    //设置登录按钮,对应布局元素
    public void onLoginButtonView(NodeEvent evt, Object params) {
        // Keeps the login button view so onChange can restyle it as inputs change.
        onLoginButtonView = evt.view;
    }

    //获取验证码
    public void onGetValidateCode(NodeEvent evt, Object value) {
        if(evt.view instanceof MistTextView){
            // Captured so the countdown can write seconds directly into this label.
            mTextView = (MistTextView) evt.view;
            mTextView.setTextColor(-12417548);
        }
        String phoneInput = (String) mUpdateState.get("username");
        Boolean isGetEnable = ((Boolean) mUpdateState.get("isGetEnable"));
        // No stored flag means no countdown has run yet, so the first request is allowed.
        isGetEnable = isGetEnable == null ? true : isGetEnable;
        // Only emptiness of the number is checked; an empty number and a running countdown both
        // show the same toast.
        if (!TextUtils.isEmpty(phoneInput) && isGetEnable) {
            mLoginWithPhonePresenter.sendValidateCode();
            // Blocks repeat taps at once; the countdown itself starts only when the presenter
            // reports code 12, and code 13 clears the flag again.
            mUpdateState.put("isGetEnable", false);
        } else {
            ToastUtil.showToast(mContext, R.string.phone_number_is_not_correct);
        }
    }

    //验证码输入框焦点
    public void enterCodeFocuse(NodeEvent evt, Object value) {
        // Focus flags are only stored; the template sees them on the next initialState or
        // updateState.
        mUpdateState.put("validateCodeFocus", true);
    }

    //手机号输入框焦点
    public void enterPhoneFocus(NodeEvent evt, Object value) {
        mUpdateState.put("validateCodeFocus", false);
    }

    //国家选择
    public void selectCountryCode(NodeEvent evt, Object value) {
        mLoginWithPhonePresenter.selectCountry();
    }

    //登录
    public void onLogin(NodeEvent evt, Object value) {
        // Uses the flag computed in onChange, so login stays blocked until both fields hold text.
        boolean isEnable = mUpdateState.get("isEnable") == null ? false : ((Boolean) mUpdateState.get("isEnable"));
        if (isEnable) {
            mLoginWithPhonePresenter.login();
        }
    }

    @Override
    public void modelResult(int requestCode, Result result) {
        // Branches on the presenter's request code. Codes 13, 16 and 1112 toast result.error, and
        // 15, 16 and 1112 close the loading dialog. 1111 stores the entered phone on the saved
        // user and leaves the screen, and 12 starts the countdown.
        switch (requestCode) {
            case 13:
                resetGetValidateCode();
                ToastUtil.showToast(mContext, result.error);
                break;
            case 15:
                LoadingDialogUtil.dismissLoading();
                PreferencesUtil.set("login_from", 0);
                break;
            case 16:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(mContext, result.error);
                break;
            case 1111: {
                TuyaHomeSdk.getUserInstance().getUser().setMobile(getPhone());
                TuyaHomeSdk.getUserInstance().saveUser(TuyaHomeSdk.getUserInstance().getUser());
                ActivityUtils.back(mActivity);
            }
            break;
            case 1112:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(mContext, result.error);
                break;
            case 12:
                disableGetValidateCode();
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the flag; unlike enableGetValidateCode it leaves any running executor and index
     * as they are.
     */
    private void resetGetValidateCode() {
        mUpdateState.put("isGetEnable", true);
    }

    @Override
    public String getPhone() {
        // Null until onChange has stored a username.
        return (String) mUpdateState.get("username");
    }

    @Override
    public String getValidateCode() {
        return (String) mUpdateState.get("validateCode");
    }

    @Override
    public void checkValidateCode() {

    }

    @Override
    public void enableGetValidateCode() {
        // Stops a running countdown and restarts the seconds at 60; the visible label is not
        // changed here.
        if (mExcutor != null) {
            mExcutor.shutdownNow();
            mExcutor = null;
        }
        index = 60;
        mUpdateState.put("isGetEnable", true);
    }

    @Override
    public void disableGetValidateCode() {
        // The null check keeps a single countdown, so calls made while one is running are ignored.
        if (mExcutor == null) {
            mExcutor = new ScheduledThreadPoolExecutor(2);
            mExcutor.scheduleAtFixedRate(excutorRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void setCountdown(int sec) {

    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isUpdateUI) {
        mUpdateState.put("countryName", countryName);
        mUpdateState.put("countryCode", countryCode);
        if (!isUpdateUI) {
            updateState(mUpdateState);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 is handled here and only on RESULT_OK, so a cancelled country pick does
        // nothing; every other request goes to the presenter.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                CountrySelectHelper.handleCountrySelected(mContext);
            }
        } else {
            mLoginWithPhonePresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int resLoadingId) {
        //TODO:展示loading
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(int resId) {
        //TODO:展示toast
    }

    @Override
    public void showToast(String msg) {
        //TODO:展示toast
    }

    @Override
    public void finishActivity() {
    }

    /**
     * Cancels the countdown but keeps index and isGetEnable, so a later disableGetValidateCode
     * carries on from the remaining seconds.
     */
    public void stop() {
        if (mExcutor != null) {
            mExcutor.shutdownNow();
            mExcutor = null;
        }
    }

    @Override
    public void destroy() {
        // Releases the countdown thread after the base teardown so no tick outlives the item.
        super.destroy();
        if (mExcutor != null) {
            mExcutor.shutdownNow();
            mExcutor = null;
        }
    }
}
