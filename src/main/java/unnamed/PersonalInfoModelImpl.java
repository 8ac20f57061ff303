/*
 * Builds the personal-info screen's menu data and runs the profile actions behind it: nickname
 * change, logout, and fetching extended user info. Most reads go to the home SDK's current user
 * and return empty or null when no one is logged in. The constructor starts an asynchronous
 * extended-info request whose result, kept in userExInfo, takes priority for the timezone row.
 * Outcomes of remote calls reach the caller only as numeric codes sent through resultSuccess and
 * resultError. onDestroy should be called to release the business object.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IPersonalInfoModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.UserExBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.MenuUtils;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：用户信息
 */
public class PersonalInfoModelImpl extends BaseModel implements IPersonalInfoModel {

    /**
     * Holds the last successful extended-info response; it stays null until one arrives and goes
     * back to null on failure, and buildSettingMenus then falls back to the SDK user's timezone.
     */
    private UserExBean userExInfo;


    private StencilHomeBusiness homeBusiness;

    public PersonalInfoModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        userExInfo = null;
        homeBusiness = new StencilHomeBusiness();
        // The fetch is asynchronous, so a menu built right after construction usually still reads
        // the timezone from the SDK user rather than from userExInfo.
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        // Releases the business object's requests; call it when the owning screen is torn down.
        homeBusiness.onDestroy();
    }

    /**
     * Returns "" instead of null when no user is logged in, which buildAccountMenus treats as an
     * unset nickname.
     */
    public String getNickName() {
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            return user.getNickName();
        }
        return "";
    }



    public String getMobile() {
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            return user.getMobile();
        }
        return "";
    }

    /**
     * Empty or null input only shows a toast and sends no request; success reports code 2 with the
     * new name, and failure reports code 1 with the SDK error code and message.
     */
    public void updateNickName(final String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.cannot_input_empty_string));
        } else {
            TuyaHomeSdk.getUserInstance().reRickName(nickName, new IReNickNameCallback() {
                @Override
                public void onSuccess() {
                    PersonalInfoModelImpl.this.resultSuccess(2, nickName);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    PersonalInfoModelImpl.this.resultError(1, errorCode, errorMsg);
                }
            });
        }

    }

    /**
     * Reports code 4 with true on success and code 3 with the error code and message on failure.
     */
    public void logout() {
        LoginHelper.logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                PersonalInfoModelImpl.this.resultSuccess(4, true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                PersonalInfoModelImpl.this.resultError(3, errorCode, errorMsg);
            }
        });
    }

    public String getEmail() {
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            return user.getEmail();
        }
        return "";
    }

    /**
     * The order of adds fixes the section order: account rows first, then settings, then gesture
     * and security rows.
     */
    public ArrayList<MenuBean> getMenuData() {
        ArrayList<ArrayList<IMenuBean>> groups = new ArrayList<>();
        groups.add(buildAccountMenus());
        groups.add(buildSettingMenus());
        groups.add(buildGestureMenus());
        return MenuUtils.IMenuBeansChangeToMenuBeans(groups);
    }

    private ArrayList<IMenuBean> buildGestureMenus() {
        ArrayList<IMenuBean> securityMenus = new ArrayList<>();

        Resources resource = TuyaSdk.getApplication().getResources();
        // Gesture rows depend on this build-time boolean resource, while the password-change and
        // account-termination rows below are added in every case.
        boolean is_gesture_support = resource.getBoolean(R.bool.is_gesture_support);
        if (is_gesture_support) {
            // With a saved gesture there are two rows: a switch (mode 1 when enabled, 2 when
            // disabled) and a change entry. Without one there is a single guide row whose subtitle
            // is the "not set" string.
            if (isGestureSet()) {
                IMenuBean gestureSwitch = new IMenuBean(R.string.ty_profile_gesture, "", "", "operate_gesture");
                if (GesturePasswordUtil.isGestureEnabled()) {
                    gestureSwitch.setSwitchMode(1);
                } else {
                    gestureSwitch.setSwitchMode(2);
                }
                gestureSwitch.setItemContentDesc(mContext.getString(R.string.auto_test_center_gesture));
                securityMenus.add(gestureSwitch);

                IMenuBean gestureChange = new IMenuBean(R.string.ty_change_gesture, "",
                        UrlBuilder.buildUrl("change_gesture"), "change_gesture");
                gestureChange.setItemContentDesc(mContext.getString(R.string.auto_test_center_change_gesture));
                securityMenus.add(gestureChange);
            } else {
                IMenuBean gestureItem = new IMenuBean(R.string.ty_profile_gesture, TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set),
                        UrlBuilder.buildUrl("gesture_guide"), "gesture_password");
                gestureItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_gesture));
                securityMenus.add(gestureItem);
            }
        }

        IMenuBean disItem = new IMenuBean(R.string.ty_change_login_keyword, "", "", "change_password");
        disItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_changepw));
        securityMenus.add(disItem);

        IMenuBean cancelAccount = new IMenuBean(R.string.terminate_account, "", "", "terminate_account");
        cancelAccount.setItemContentDesc(mContext.getString(R.string.auto_test_center_blockup));
        securityMenus.add(cancelAccount);

        return securityMenus;
    }


    private ArrayList<IMenuBean> buildSettingMenus() {
        ArrayList<IMenuBean> settingMenus = new ArrayList<>();
        String timeZoneId = "";
        // Timezone priority: the extended info, then the SDK user; with neither it stays "", which
        // gives the "not set" row below.
        if (userExInfo != null) {
            timeZoneId = userExInfo.getTimezoneId();
        } else if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            timeZoneId = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
        }
        IMenuBean tpUnit = new IMenuBean(R.string.temperature_unit, TemperatureUtils.getTempUnitSign(), "", "temperature_unit");
        tpUnit.setItemContentDesc(mContext.getString(R.string.auto_test_center_temp));
        settingMenus.add(tpUnit);
        IMenuBean timeZone = null;

        // The region row is skipped when there is no user or the user has no phone code.
        IMenuBean regionMenu = buildRegionMenu();
        if (regionMenu != null) {
            settingMenus.add(regionMenu);
        }


        if (TextUtils.isEmpty(timeZoneId)) {
            timeZone = new IMenuBean(R.string.ty_personalcenter_time_zone, TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set),
                    "", "timezone");
            timeZone.setItemContentDesc(mContext.getString(R.string.auto_test_center_timezone));
        } else {
            timeZone = new IMenuBean(R.string.ty_personalcenter_time_zone, timeZoneId, "", "timezone");
            timeZone.setItemContentDesc(mContext.getString(R.string.auto_test_center_timezone));
        }
        settingMenus.add(timeZone);

        return settingMenus;
    }

    /**
     * Reads the saved preference flag, and false is the result when it was never stored.
     */
    private static boolean isGestureSet() {
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }


    private ArrayList<IMenuBean> buildAccountMenus() {
        ArrayList<IMenuBean> accountMenus = new ArrayList<>();

        String accountStr = getNickName();
        // An empty nickname is replaced by a prompt string, so the row never shows a blank
        // subtitle.
        if (TextUtils.isEmpty(accountStr)) {
            accountStr = mContext.getString(R.string.click_set_neekname);
        }

        IMenuBean nickName = new IMenuBean(R.string.ty_add_share_nickname, accountStr, "", "nick_name");
        nickName.setItemContentDesc(mContext.getString(R.string.auto_test_center_nickname));
        accountMenus.add(nickName);

        IMenuBean phoneMenu = buildPhoneMenu();
        if (phoneMenu != null) {
            accountMenus.add(phoneMenu);
        }



        return accountMenus;
    }

    /**
     * Returns null without a logged-in user or with a null or empty phone code; otherwise the
     * row's subtitle lists the matching country names.
     */
    private IMenuBean buildRegionMenu() {
        final User bean = TuyaHomeSdk.getUserInstance().getUser();
        if (bean == null) {
            return null;
        }
        String phoneCode = bean.getPhoneCode();
        if (phoneCode != null && !phoneCode.isEmpty()) {
            List<CountryBean> mCountrys = ApiUrlProvider.getDefaultCountryData();
            StringBuilder region = new StringBuilder();
            // Each default country whose code equals the phone code adds a name, with "/" placed
            // between names. For example, matches A and B give "A/B". The Chinese or English name
            // is picked by the app's Chinese-locale check.
            for (CountryBean bean1 : mCountrys) {
                if (phoneCode.equals(bean1.getCode())) {
                    if (region.length() > 0) {
                        region.append("/");
                    }
                    String location = TyCommonUtil.isZh(TuyaSdk.getApplication()) ? bean1.getChinese() : bean1.getEnglish();
                    region.append(location);
                }
            }
            // For phone code "1" the names are reversed: "A/B" splits into [A, B]; j=1 appends "B"
            // then "/", and j=0 appends "A", giving "B/A".
            if (TextUtils.equals(phoneCode, "1")) {
                // reverse the order of the region names
                String[] stringSplit = region.toString().split("/");
                region.delete(0, region.length());
                for (int j = stringSplit.length - 1; j >= 0; j--) {
                    region.append(stringSplit[j]);
                    if (j == 1) {
                        region.append("/");
                    }
                }
            }
            IMenuBean iMenuBean = new IMenuBean(TuyaSdk.getApplication().getString(R.string.set_center_account),
                    region.toString(), "0", "");
            iMenuBean.setItemContentDesc(mContext.getString(R.string.auto_test_center_site));
            return iMenuBean;
        } else {
            return null;
        }
    }

    /**
     * Refreshes the extended info in the background. It runs at construction and can be called
     * again, and each call overwrites userExInfo with the latest outcome.
     */
    public void loadUserInfo() {
        homeBusiness.userInfoUpdate(new Business.ResultListener<UserExBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserExBean bean, String apiName) {
                userExInfo = null;
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserExBean bean, String apiName) {
                // A null bean leaves the previous value as it was. The timezone is copied into the
                // SDK user, and code 6 is reported, only when a user exists, so a listener can
                // rebuild the menu.
                if (bean != null) {
                    userExInfo = bean;
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (user != null) {
                        user.setTimezoneId(bean.getTimezoneId());
                        PersonalInfoModelImpl.this.resultSuccess(6, null);
                    }
                }

            }
        });
    }



    private IMenuBean buildPhoneMenu() {
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        IMenuBean account = null;
        if (user != null) {
            // Both values come from the same SDK user and are "" only when no user exists, which
            // the outer null check already rules out.
            String phone = getMobile();
            String email = getEmail();
            // When the login name is the phone or email itself, the row shows that name with a "0"
            // link and no tag. Otherwise it becomes a phone row tagged bind_phone.
            if (user.getUsername().equals(phone)
                    || user.getUsername().equals(email)) {
                account = new IMenuBean(TuyaSdk.getApplication().getString(R.string.personal_devices_user_account), user.getUsername(), "0", "");
            } else {
                // With no phone bound, the subtitle is the "never bound" string and no link is
                // set. With a phone, the row links to the change-cellphone route.
                if (TextUtils.isEmpty(phone)) {
                    account = new IMenuBean(R.string.phone_number, TuyaSdk.getApplication().getString(R.string.never_bind), "", "bind_phone");
                } else {
                    account = new IMenuBean(R.string.phone_number, phone, "syteNo://bind_cellphone_change", "bind_phone");
                }
            }
            account.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        }
        return account;
    }
}
