/*
 * Drives the password-reset template. One map, mUpdate, collects the incoming biz data, the fields
 * the user types and the latest error, and is pushed back to the template as state. Text changes
 * fill the map, onGetValidateCode asks the user SDK to send a code to the typed username, and
 * onReset submits username, code and new password. SDK errors appear as errorMsg, and a successful
 * reset finishes the activity with RESULT_OK.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToastUtil;

/**
 * 找回密码页控制器：向账号发验证码，凭验证码设新密码，成功后回到登录页
 */
public class ForgetPasswordController extends ItemController {

    private final Activity mActivity;
    private final Map<String, Object> mUpdate = new HashMap<>();

    public ForgetPasswordController(MistItem mistItem) {
        super(mistItem);
        // Casts the item's context to an Activity, because the intent, results and finish all go
        // through it.
        mActivity = (Activity) mistItem.getMistContext().context;
        if (mistItem.getBizData() instanceof Map) {
            mUpdate.putAll((Map<String, Object>) mistItem.getBizData());
        }
        // Falls back to the current country's dialing code when the biz data carries none.
        if (mUpdate.get("countryCode") == null) {
            mUpdate.put("countryCode", CountryUtils.getCurrentCountry(mActivity).getCountryCode());
        }
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        // The initial state is a copy of mUpdate; later edits reach the template only through
        // updateState in showError.
        state.putAll(mUpdate);
        state.put("title", mActivity.getIntent().getStringExtra("_title_"));
        // errorMsg starts as a single space until an SDK error replaces it.
        state.put("errorMsg", " ");
        return state;
    }

    public void onChange(NodeEvent event, Object params) {
        if (event.view instanceof MistTextFieldView) {
            // The template's params name the field under key, e.g. key "password" stores the
            // trimmed text under "password", which text() later reads.
            mUpdate.put((String) ((Map) params).get("key"), ((MistTextFieldView) event.view).getText().toString().trim());
        }
    }

    public void onGetValidateCode(NodeEvent event, Object params) {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(countryCode(), text("username"), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                ToastUtil.showToast(mActivity, R.string.login_code_sent);
            }
        });
    }

    public void onReset(NodeEvent event, Object params) {
        // Any empty field makes the reset a silent no-op, with no message shown.
        if (TextUtils.isEmpty(text("username")) || TextUtils.isEmpty(text("validateCode")) || TextUtils.isEmpty(text("password"))) {
            return;
        }
        TuyaHomeSdk.getUserInstance().resetPassword(countryCode(), text("username"), text("validateCode"), text("password"), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                ToastUtil.showToast(mActivity, R.string.login_password_reset);
                // RESULT_OK tells the opening page that the reset succeeded.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    private String countryCode() {
        return (String) mUpdate.get("countryCode");
    }

    private String text(String key) {
        Object value = mUpdate.get(key);
        // Missing keys read as empty strings, so the emptiness checks never see null.
        return value == null ? "" : value.toString();
    }

    private void showError(String error) {
        mUpdate.put("errorMsg", error);
        // Pushes the whole map, so the typed fields travel along with the new error.
        updateState(mUpdate);
    }
}
