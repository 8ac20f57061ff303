/*
 * Runs a login screen whose layout comes from a template: the template's binding callbacks hand
 * widgets to the controller, which keeps them in fields, and its event callbacks (onChange,
 * onLogin, check, switchPassword, onSocialClick and others) act on them. One map, mUpdate, holds
 * the screen state; initialState seeds it, the event handlers edit it and updateState pushes it
 * back to the template. Credentials go to LoginPresenter, which reports back through setCountry,
 * modelResult and initCountryForSocialLogin. Social buttons are built by initSocialLogin and
 * launched by onSocialClick, and the agreement links fetch their URLs before opening them.
 * onChange, check and switchPassword use the bound widget fields, so the binding callbacks must
 * run first.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlBuilder;
import unnamed.UrlRouter;
import unnamed.AgreementBusiness;
import unnamed.LoginPresenter;
import unnamed.FocusUtil;
import unnamed.KeyboardUtil;
import unnamed.SocialResultUtil;
import unnamed.AgreementSpanBuilder;
import unnamed.MistConfigManager;
import unnamed.MistRouter;
import unnamed.SocialLoginHelper;
import unnamed.LoadingDialogUtil;

/**
 * Implements both view interfaces so the presenter it creates can call back into it with country
 * choices, login results and the social-login setup request.
 */
public class LoginController extends ItemController implements ILoginHelperView, ILoginView {

    protected Context mContext;

    protected Activity mActivity;

    /**
     * -1 until onChange classifies a username: 1 for an email, 0 for a username that parses as a
     * long. check() treats -1 as not loginable, and onLogin maps 0 to the phone platform key and
     * anything else to mail.
     */
    protected int loginType = -1;
    protected Handler mHandler;

    private final LoginPresenter mLoginPresenter;
    /**
     * Keys written include username, password, countryCode, countryName, title, clearGone,
     * errorMsg, secure, service_agreement, isEnable, isCheck, social, largeSocial and smallSocial.
     */
    private Map mUpdate;

    /**
     * Set on the router builder for non-Twitter, non-Facebook platforms and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_SOCIAL_CODE = 11;
    private MistButton mLoginBtn;
    private ImageView mCheckView;

    /**
     * Either helper may return null; every use below checks for null before calling it.
     */
    ITuyaTwitterLogin iTuyaTwitterLogin = SocialLoginHelper.getTwitterLogin();
    ITuyaFacebookLogin iTuyaFacebookLogin = SocialLoginHelper.getFacebookLogin();
    private AgreementBusiness mBusiness;

    /**
     * mActivity stays null unless the item's context is an Activity, and several methods cast
     * mContext to Activity, so this controller expects to live in an Activity. The presenter
     * receives this object as its view.
     */
    public LoginController(MistItem mistItem) {
        super(mistItem);
        mUpdate = new HashMap();
        mContext = mistItem.getMistContext().context;
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        mHandler = new Handler(mContext.getMainLooper());
        mLoginPresenter = new LoginPresenter(mContext, this);
    }

    @Override
    public TemplateObject initialState() {
        // The initial state is built in mUpdate first and then copied into this object, so later
        // handlers and updateState keep working on the same map.
        TemplateObject templateObject = new TemplateObject();

        // If bizData is not a Map or a value is not a String, the exception is printed and the
        // remaining defaults below are still applied.
        try {
            Map obj = (Map) mistItem.getBizData();
            String username = (String) obj.get("username");
            String code = (String) obj.get("countryCode");
            String name = (String) obj.get("countryName");

            //初始化账号名
            if (TextUtils.isEmpty(username)) {
                // Null and empty both become "", so onChange can trim and measure the username
                // without a null check.
                username = "";
            }

            mUpdate.put("username", username);
            // Country values also go to the presenter, so the presenter and the template start
            // with the same country.
            if (code != null) {

                mUpdate.put("countryCode", code);
                mLoginPresenter.setCountryCode(code);
            }
            if (name != null) {

                mUpdate.put("countryName", name);
                mLoginPresenter.setCountryName(name);
            }


        } catch (Exception e) {

            e.printStackTrace();
        }


        //初始化标题
        String title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null) {

            mUpdate.put("title", title);
        }


        //初始化清空按钮
        mUpdate.put("clearGone", true);

        //初始化错误信息
        mUpdate.put("errorMsg", " ");

        // true means the password is masked; switchPassword flips it and swaps the transformation
        // method to match.
        mUpdate.put("secure", true);

        //初始化服务协议
        String tv_agreement = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String tv_serviceAgreement = mActivity.getString(R.string.service_agreement) + " ";
        String tv_and = mActivity.getString(R.string.login_and) + " ";
        String tv_privacy = mActivity.getString(R.string.privacy);
        mUpdate.put("service_agreement", tv_agreement + tv_serviceAgreement + tv_and + tv_privacy + " .");

        //初始化登录按钮是否可以点击
        mUpdate.put("isEnable", false);

        // Starts checked, and the static pravicyAgree is reset to true so every new screen begins
        // with the agreement accepted.
        mUpdate.put("isCheck", true);
        pravicyAgree = true;


        if (mUpdate != null && mUpdate.size() > 0) {
            templateObject.putAll(mUpdate);
        }
        return templateObject;
    }

    /**
     * Bound by the tvErrorMsg callback; onChange clears its text directly on each edit.
     */
    private TextView tvErrorMsg;

    private ImageView mClearImg;

    private ImageView mClearPassword;



    /**
     * Handles an edit in a text field; o is a map whose "key" names the field. Clears the error,
     * stores the field text under that key, classifies the username to set loginType and the
     * enabled flag, then updates the clear and eye icons and the login button background.
     */
    public void onChange(NodeEvent event, Object o) {

        if (o != null) {

            tvErrorMsg.setText("");

            mUpdate.put("errorMsg", " ");


            Map params = ((Map) o);
            String key = (String) params.get("key");

            if (event.view != null) {
                if (event.view instanceof MistTextFieldView) {

                    MistTextFieldView view = (MistTextFieldView) event.view;
                    String content = view.getText().toString();

                    // Spaces are stripped only from the username, e.g. "12 34 56" is stored as
                    // "123456"; the password is stored as typed.
                    if (key.equals("username")) {
                        if (content.contains(" ")) {
                            content = content.replace(" ", "");
                        }
                    }

                    mUpdate.put(key, content);

                }
            }

            String username = ((String) mUpdate.get("username")).trim();
            String password = (String) mUpdate.get("password");


            if (username == null) {
                username = "";
            }
            if (password == null) {
                password = "";
            }



            Boolean isEnable = false;
            if (mUpdate.get("isEnable") != null) {

                isEnable = (Boolean) mUpdate.get("isEnable");
            }

            boolean enable = false;
            // Both fields must be non-empty. An email sets loginType 1; otherwise Long.valueOf
            // must parse, e.g. "123456" gives 0, while "user1" or a number past the long range
            // throws and leaves the button disabled with loginType unchanged.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

                //开发者如需限制标准登录方式，此处增加类型判断
                if (ValidatorUtil.isEmail(username)) {
                    loginType = 1;
                    enable = true;
                } else {
                    try {
                        Long.valueOf(username);
                        loginType = 0;
                        enable = true;
                    } catch (Exception e) {
                        //不包含手机号码
                        enable = false;
                    }
                }
            }


            boolean clearGone = false;

            clearGone = (Boolean) mUpdate.get("clearGone");

            // The username clear icon shows only when the text is non-empty and the field has
            // focus; clearGone records the same visibility.
            if (username.length() > 0 && edtUsername.isFocused()) {


                mUpdate.put("clearGone", true);
                mClearImg.setVisibility(View.VISIBLE);

            } else {
                mUpdate.put("clearGone", false);
                mClearImg.setVisibility(View.GONE);
            }



            // The password clear icon and the eye icon always show and hide together, and only for
            // a focused, non-empty field.
            if (password.length() > 0 && edtPassword.isFocused()) {

                mClearPassword.setVisibility(View.VISIBLE);
                passwordSecure.setVisibility(View.VISIBLE);

            } else {

                mClearPassword.setVisibility(View.GONE);
                passwordSecure.setVisibility(View.GONE);
            }

            // The agreement gate is applied last, so an unchecked box disables even valid
            // credentials.
            enable = enable & pravicyAgree;

            // onLogin reads this stored flag; the background below is only the visible cue.
            mUpdate.put("isEnable", enable);

            if (enable) {
                mLoginBtn.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            } else {
                mLoginBtn.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);

            }

        }
    }

    public void stop() {

    }

    /**
     * Does nothing unless onChange or check last stored isEnable as true. Records the platform
     * preference, shows the loading dialog that modelResult dismisses, then hands the trimmed
     * username, raw password and loginType to the presenter.
     */
    public void onLogin(NodeEvent event, Object object) {

        Boolean isEnable = (Boolean) mUpdate.get("isEnable");
        if (isEnable == null || !isEnable) {
            return;
        }

        String username = ((String) mUpdate.get("username")).trim();
        String password = (String) mUpdate.get("password");
        if (loginType == 0) {
            PreferencesGlobalUtil.set("platform_key", "platform_phone");
        } else {
            PreferencesGlobalUtil.set("platform_key", "platform_mail");
        }

        LoadingDialogUtil.showLoading(event.context.context, R.string.logining);

        mLoginPresenter.login(username, password, loginType);
    }

    public void selectCountryCode(NodeEvent nodeEvent, Object o) {
        // The presenter reports the chosen country back through setCountry.
        mLoginPresenter.selectCountry();
    }


    public void onBack(NodeEvent nodeEvent, Object o) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
        }
    }


    /**
     * A missing secure value counts as false, so the first toggle masks the password.
     */
    public void switchPassword(NodeEvent nodeEvent, Object o) {
        Boolean secure = (Boolean) mUpdate.get("secure");
        if (secure == null) {
            secure = false;
        }

        secure = !secure;
        mUpdate.put("secure", secure);
        boolean clearGone = false;
        clearGone = (Boolean) mUpdate.get("clearGone");

        // Here the username clear icon follows only whether a username exists, regardless of
        // focus.
        String username = (String) mUpdate.get("username");
        if (!TextUtils.isEmpty(username)) {
            mClearImg.setVisibility(View.VISIBLE);
        } else {
            mClearImg.setVisibility(View.GONE);
        }

        if (secure) {
            passwordSecure.setImageResource(R.drawable.login_password_off);
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordSecure.setImageResource(R.drawable.login_password_on);
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }


        // Places the caret at the text length, e.g. position 8 for an 8-character password, so
        // typing continues at the end after the display mode changes.
        edtPassword.setSelection(edtPassword.getText().toString().length());
    }


    /**
     * Starts AccountInputActivity with the current username and country in a serializable map
     * under the "obj" extra; mContext must be an Activity for the cast.
     */
    public void smsLogin(NodeEvent nodeEvent, Object o) {

        Map params = new HashMap();
        params.put("mode", 3);
        params.put("title", mContext.getString(R.string.ty_login_sms));
        params.put("username", mUpdate.get("username"));
        params.put("mode", 3);
        params.put("countryName", mUpdate.get("countryName"));

        params.put("countryCode", mUpdate.get("countryCode"));
        Intent intent = new Intent(mContext, AccountInputActivity.class);
        intent.putExtra("obj", (Serializable) params);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);

    }

    public void forgetPassword(NodeEvent nodeEvent, Object o) {
        Map parms = new HashMap();
        parms.put("username", mUpdate.get("username"));
        String name = (String) mUpdate.get("countryName");
        String code = (String) mUpdate.get("countryCode");
        parms.put("countryName", name);
        parms.put("countryCode", code);
        // The page name comes from the shared config's found-password entry, and the "style2"
        // argument selects the same style variant as this screen.
        MistRouter.startMistPage(ForgetPasswordActivity.class, (Activity) nodeEvent.context.context, nodeEvent.context.context.getString(R.string.ty_login_forget_keyword), MistConfigManager.getInstance().getConfig().getFoundPassword().getName(), "", parms, false, false, "style2", 0);
    }


    @Override
    public void setCountry(String countryName, String countryCode, String source, boolean limitType) {
        L.i("LoginController", "setCountry  name:" + countryName + "   code:" + countryCode);
        mUpdate.put("countryName", countryName);
        mUpdate.put("countryCode", countryCode);
        if (limitType) {
        } else {
            updateState(mUpdate);
        }

    }

    @Override
    public void modelResult(int type, Result result) {
        switch (type) {
            case 15:
                LoadingDialogUtil.dismissLoading();
                PreferencesUtil.set("login_from", 0);
                break;

            case 16:

                LoadingDialogUtil.dismissLoading();
                mUpdate.put("errorMsg", result.error);
                mUpdate.put("isEnable", true);
                String errorCode = result.getErrorCode();

                // Only the two illegal-account codes move focus to the username; every other error
                // code focuses the password.
                if ("USER_MOBILE_ILLEGAL".equals(errorCode) || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                    FocusUtil.requestFocus(edtUsername);
                } else {
                    FocusUtil.requestFocus(edtPassword);
                }
                updateState(mUpdate);
                break;

            default:
                break;
        }
    }

    @Override
    public void initCountryForSocialLogin() {

        boolean isForeignAccount = TuyaSdk.isForeginAccount();
        initSocialLogin(!isForeignAccount);

    }

    /**
     * Static, so one value is shared by every instance of this controller; initialState resets it
     * to true and check sets it to the new box state.
     */
    private static boolean pravicyAgree = true;

    /**
     * Builds the social button list for one region from four parallel arrays, keeps only available
     * platforms, switches the server region as a side effect and picks the large or small layout
     * flags from the screen height.
     */
    protected void initSocialLogin(boolean isCn) {

        ArrayList social = new ArrayList();
        String[] tag = null;
        String[] imgs = null;
        boolean[] socialExit = null;
        String[] desc = null;


        if (isCn) {

            // A platform counts as configured when its app key string resource is non-empty.
            boolean qq = isExist(R.string.qqAppKey);
            boolean wx = isExist(R.string.wxAppKey);


            //如果没有module依赖，QQ 微信登录都关掉
            try {
                // Class.forName throws rather than returning null when the class is absent, so the
                // catch is what turns QQ and WeChat off.
                Class<?> aClass = Class.forName("com.tuya.smart.sociallogin.manager.SocialLoginManager");
                if (aClass == null) {
                    qq = false;
                    wx = false;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                qq = false;
                wx = false;
            }
            socialExit = new boolean[]{qq, wx};
            imgs = new String[]{"login_qq_style2", "login_wechat_style2"};
            tag = new String[]{"social_qq", "social_wechat"};
            desc = new String[]{mContext.getString(R.string.auto_test_login_QQ), mContext.getString(R.string.auto_test_login_weixin)};
            // The server region is switched on every call, matching the branch taken.
            Wgine.switchServer(TuyaSmartNetWork.RegionConfig.AY.name());

        } else {
            // Each login helper decides availability for the current Activity.
            boolean twitter = iTuyaTwitterLogin != null && iTuyaTwitterLogin.isAvailable(mActivity);
            boolean facebook = iTuyaFacebookLogin != null && iTuyaFacebookLogin.isAvailable(mActivity);
            socialExit = new boolean[]{twitter, facebook};

            imgs = new String[]{"login_twitter_style2", "login_facebook_style2"};
            tag = new String[]{"social_twitter", "social_facebook"};
            Wgine.switchServer(TuyaSmartNetWork.RegionConfig.AZ.name());

            desc = new String[]{mContext.getString(R.string.auto_test_login_twitter), mContext.getString(R.string.auto_test_login_facebook)};
        }


        // Stays true only when no platform in the chosen region is available.
        boolean lessOne = true;


        // Index i names the same platform in all four arrays, but the list holds only available
        // entries, so list positions can differ; e.g. with only WeChat available, list item 0 is
        // WeChat. onSocialClick indexes this list.
        for (int i = 0; i < socialExit.length; i++) {

            HashMap map = new HashMap();
            map.put("attr", socialExit[i]);
            if (socialExit[i]) {
                lessOne = false;
            }
            map.put("drawable", imgs[i]);
            map.put("tag", tag[i]);
            map.put("contentDesc", desc[i]);

            if (socialExit[i]) {
                social.add(map);
            }
        }


        // If the screen query fails, the default of 1920 counts as a large screen.
        float height = 1920;
        try {
            height = LoginController.getScreenSize(mContext)[1];
        } catch (Exception e) {


        }


        // Heights up to 1920 pixels give largeSocial; e.g. a 2340-pixel screen sets smallSocial
        // true and largeSocial false.
        boolean largeScreen = true;
        if (height > 1920) {
            largeScreen = false;
        }


        // With no available platform both flags are set true.
        if (lessOne) {

            mUpdate.put("largeSocial", lessOne);
            mUpdate.put("smallSocial", lessOne);
        } else {
            mUpdate.put("largeSocial", largeScreen);
            mUpdate.put("smallSocial", !largeScreen);
        }

        mUpdate.put("social", social);

    }

    private boolean isExist(int idRes) {
        String qqAppKey = mistItem.getMistContext().context.getString(idRes);
        boolean qq = !TextUtils.isEmpty(qqAppKey);
        return qq;
    }


    private boolean isExist(int idRes, int idRes1) {
        boolean empty = TextUtils.isEmpty(mistItem.getMistContext().context.getString(idRes)) || TextUtils.isEmpty(mistItem.getMistContext().context.getString(idRes1));
        return !empty;
    }


    /**
     * tag is the tapped item's position in the social list, cast to int; a null tag is ignored.
     * Twitter and Facebook log in through their helpers with the current country code; any other
     * platform goes through the router, whose result comes back in onActivityResult.
     */
    public void onSocialClick(NodeEvent nodeEvent, Object tag) {
        if (tag != null) {
            int i = (int) tag;


            List social = (List) mUpdate.get("social");

            Map info = (Map) social.get(i);

            String platform = (String) info.get("tag");


            UrlBuilder builder = UrlRouter.makeBuilder(mistItem.getMistContext().context, "social")
                    .putString("platform_key", platform);

            Bundle bundle = new Bundle();
            // resIds[j] pairs with keys[j], so both arrays must keep the same length and order;
            // all seven values are read from string resources.
            int[] resIds = new int[]{

                    R.string.wxAppKey,
                    R.string.qqAppKey,
                    R.string.twAppKey,
                    R.string.twAppSecret,
                    R.string.instagram_client_id,
                    R.string.instagram_client_secret,
                    R.string.instagram_redirect_uri,

            };

            String[] keys = new String[]{
                    "wx_app_id",
                    "qq_app_id",
                    "twitter_key",
                    "twitter_secret",
                    "instagram_id",
                    "instagram_secret",
                    "instagram_uri"
            };

            for (int j = 0; j < resIds.length; j++) {
                bundle.putString(keys[j], mistItem.getMistContext().context.getString(resIds[j]));
            }

            builder.setRequestCode(REQUEST_SOCIAL_CODE);
            builder.putExtras(bundle);


            // The prepared builder and its extras are only used by the router branch.
            if ("social_twitter".equals(platform)) {

                if (iTuyaTwitterLogin != null) {
                    iTuyaTwitterLogin.login((Activity) mContext, (String) mUpdate.get("countryCode"));
                }

            } else if ("social_facebook".equals(platform)) {

                if (iTuyaFacebookLogin != null) {
                    iTuyaFacebookLogin.login((Activity) mContext, (String) mUpdate.get("countryCode"));
                }
            } else {
                UrlRouter.execute(builder);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -1 is Activity.RESULT_OK, so only a successful social result is handled; every other
        // request code goes to the presenter.
        if (requestCode == REQUEST_SOCIAL_CODE) {
            if (resultCode == -1) {
                SocialResultUtil.handleLoginSuccess(mContext);
            }
        } else {
            mLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binding callback for the login button; it relies on initialState having stored isEnable so
     * the background matches the initial disabled state.
     */
    public void onLoginButtonView(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {
            mLoginBtn = (MistButton) nodeEvent.view;


            Boolean enable = (Boolean) mUpdate.get("isEnable");

            if (enable) {
                mLoginBtn.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            } else {
                mLoginBtn.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
            }
        }
    }


    /**
     * Binding callback; the icon starts hidden, and onChange or the username focus listener shows
     * it.
     */
    public void onLoginClear(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {

            mClearImg = (ImageView) nodeEvent.view;

            String uname = (String) mUpdate.get("username");


            mClearImg.setVisibility(View.GONE);

        }
    }


    /**
     * Binding callback; the password clear icon starts hidden until onChange or the password focus
     * listener shows it.
     */
    public void imgClearPassword(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {

            mClearPassword = (ImageView) nodeEvent.view;

            String password = (String) mUpdate.get("password");

            mClearPassword.setVisibility(View.GONE);
        }
    }


    /**
     * Styles the bound error label with a fixed color and 13dip text.
     */
    public void tvErrorMsg(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {
            tvErrorMsg = (TextView) nodeEvent.view;

            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));

            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        }
    }

    /**
     * Hides the soft keyboard using the item view's window token, and does nothing if the item has
     * no view yet.
     */
    public void hideIMM() {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (mistItem.getItemView() != null) {
            imm.hideSoftInputFromWindow(mistItem.getItemView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears the stored and displayed username together so mUpdate and the field agree.
     */
    public void clearUname(NodeEvent nodeEvent, Object o) {
        mUpdate.put("username", "");
        edtUsername.setText("");
    }


    public void clearPassword(NodeEvent nodeEvent, Object o) {
        // Clears the stored password and the field together, like clearUname.
        mUpdate.put("password", "");
        edtPassword.setText("");

    }

    private MistTextFieldView edtPassword;


    /**
     * Binding callback for the password field. Gaining focus with text shows the clear and eye
     * icons, and losing focus hides both; the listener returns early until the clear icon is
     * bound. The IME "go" action only hides the keyboard and is consumed; it does not start a
     * login.
     */
    public void edtPassword(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {
            edtPassword = (MistTextFieldView) nodeEvent.view;
            edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (mClearPassword == null) {
                        return;
                    }
                    if (hasFocus) {

                        String password = edtPassword.getText().toString();

                        if (password.length() > 0) {
                            mClearPassword.setVisibility(View.VISIBLE);
                            passwordSecure.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mClearPassword.setVisibility(View.GONE);
                        passwordSecure.setVisibility(View.GONE);
                    }
                }
            });
            edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        KeyboardUtil.hideKeyboard((Activity) mContext);
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    private MistTextFieldView edtUsername;

    /**
     * Binding callback for the username field; its focus listener shows the clear icon on focus
     * with text and hides it on blur, and does nothing until the clear icon is bound.
     */
    public void edtUsername(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {
            edtUsername = (MistTextFieldView) nodeEvent.view;
            edtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mClearImg == null) {
                        return;
                    }
                    if (hasFocus) {

                        String uName = edtUsername.getText().toString();

                        if (uName.length() > 0) {
                            mClearImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mClearImg.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    private ImageView passwordSecure;

    /**
     * The eye icon starts hidden until the password field has focus and text.
     */
    public void passwordSecure(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view != null) {
            passwordSecure = (ImageView) nodeEvent.view;
            passwordSecure.setVisibility(View.GONE);

        }
    }


    private TextView tvAgreement;

    /**
     * Keeps the first bound view and applies styled text to it: the tip and "and" as plain 13-size
     * text, and the service agreement and privacy as clickable 13-size links that fetch and open
     * their pages.
     */
    public void tvAgreement(NodeEvent nodeEvent, Object o) {

        if (tvAgreement == null) {
            tvAgreement = (TextView) nodeEvent.view;
        }


        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tv_agreement = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String tv_serviceAgreement = mActivity.getString(R.string.service_agreement);
        String tv_privacy = mActivity.getString(R.string.privacy);
        builder.append(tv_agreement + tv_serviceAgreement + tv_privacy);

        AgreementSpanBuilder agreementBuilder = new AgreementSpanBuilder();
        agreementBuilder.appendText(tv_agreement, 13, nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font));
        agreementBuilder.appendClickableText(tv_serviceAgreement, 13, nodeEvent.context.context.getResources().getColor(R.color.color_22242C), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaServiceAgreement(nodeEvent.context.context);
            }
        });

        String tv_and = " " + mActivity.getString(R.string.login_and) + " ";
        agreementBuilder.appendText(tv_and, 13, nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font));
        agreementBuilder.appendClickableText(tv_privacy, 13, nodeEvent.context.context.getResources().getColor(R.color.color_22242C), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaAgreement(nodeEvent.context.context);
            }
        });

        agreementBuilder.applyTo(tvAgreement);
    }

    /**
     * Lazily creates the AgreementBusiness shared with onTuyaAgreement. The request uses the
     * current country code; on success the result JSON's service_url opens with the agreement
     * title, and on failure the error is only logged.
     */
    public void onTuyaServiceAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new AgreementBusiness();
        }
        String countryCode = CountryUtils.getCurrentCountry(context).getCountryCode();
        mBusiness.getServiceAgreement(countryCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String o, String error) {
                L.e("LoginController", "getServiceAgreement onFailure:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String headUrlResp, String headUrl) {
                com.alibaba.fastjson.JSONObject result = JSONObject.parseObject(bizResponse.getResult());
                Object service_url = result.get("service_url");
                Bundle bundle = new Bundle();
                bundle.putString("Title", context.getString(R.string.service_agreement));
                UrlRouter.openUrl(context, (String) service_url, bundle);
            }
        });
    }

    public void onTuyaAgreement(final Context context) {
        if (mBusiness == null) {
            mBusiness = new AgreementBusiness();
        }
        String countryCode = CountryUtils.getCurrentCountry(context).getCountryCode();
        mBusiness.getCommonConfig(countryCode, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonConfigBean o, String error) {
                L.e("Guide", "get netprivate error");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonConfigBean object, String error) {
                // The privacy URL is always overwritten, while the FAQ value is written only when
                // it differs from the stored one.
                PreferencesUtil.set("common_config_privacy", object.getPrivacy());
                String faqSpTmp = PreferencesUtil.getString("common_config_faq");
                String faqBeanTmp = object.getFaq();
                if (!TextUtils.equals(faqSpTmp, faqBeanTmp)) {
                    PreferencesUtil.set("common_config_faq", faqBeanTmp);
                }
                // The page opens only when the stored privacy URL is non-empty.
                String privacyUrl = PreferencesUtil.getString("common_config_privacy");
                if (!TextUtils.isEmpty(privacyUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", context.getString(R.string.privacy));
                    UrlRouter.openUrl(context, privacyUrl, bundle);
                }
            }
        });
    }


    /**
     * Binding callback for the checkbox image; it shows the checked or unchecked picture from
     * isCheck.
     */
    public void checkImage(NodeEvent nodeEvent, Object o) {
        if (nodeEvent.view instanceof ImageView) {
            mCheckView = (ImageView) nodeEvent.view;
            Boolean checkBox = (Boolean) mUpdate.get("isCheck");
            if (!checkBox) {
                mCheckView.setImageResource(R.drawable.login_privacy_uncheck_style1);
            } else {
                mCheckView.setImageResource(R.drawable.login_privacy_check_style1);
            }
        }
    }

    /**
     * Toggles the agreement box. checkBox holds the old state, so !checkBox is the new one and
     * becomes pravicyAgree. The button is enabled only if a username has been classified, both
     * fields are non-empty and the box is now checked; e.g. unchecking a checked box always
     * disables login.
     */
    public void check(NodeEvent nodeEvent, Object o) {
        Boolean checkBox = (Boolean) mUpdate.get("isCheck");
        pravicyAgree = !checkBox;
        if (checkBox == null) {
            checkBox = false;
            pravicyAgree = false;
        }
        String username = (String) mUpdate.get("username");
        String password = (String) mUpdate.get("password");
        Boolean enable = loginType != -1 && !TextUtils.isEmpty(username) && !checkBox && !TextUtils.isEmpty(password);

        mUpdate.put("isCheck", !checkBox);
        mUpdate.put("isEnable", enable);


        if (!checkBox) {
            mCheckView.setImageResource(R.drawable.login_privacy_check_style1);
        } else {
            mCheckView.setImageResource(R.drawable.login_privacy_uncheck_style1);
        }

        // Same condition as enable above, recomputed to pick the button background.
        Boolean isEnable = loginType != -1 && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !checkBox;
        if (isEnable) {
            mLoginBtn.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
        } else {
            mLoginBtn.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
        }

    }

    private final float SCREEN_EDGE = 1920;

    /**
     * Returns the default display's width and height in pixels; initSocialLogin uses index 1 as
     * the height.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
