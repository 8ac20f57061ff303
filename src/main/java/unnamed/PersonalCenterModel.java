/*
 * Supplies the personal center screen with its menu items, user name and account, and several
 * server-driven flags. The constructor immediately starts loading configuration and red-dot state.
 * Each callback caches its result in preferences and usually notifies the presenter through
 * resultSuccess only when the cached value changes. toMenuBean later reads those cached flags to
 * decide which menu items show a red dot, so its output depends on callbacks that have already
 * completed. Failures in most requests are ignored, and the previously cached values remain in
 * use.
 */
package unnamed;

import android.content.Context;
import android.text.SpannedString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;

public class PersonalCenterModel extends MenuBaseModel implements IPersonalCenterModel {
    private AppDomainBusiness appDomainBusiness;
    private PersonalBusiness personalBusiness;
    private FeedbackBusiness feedbackBusiness;

    public PersonalCenterModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        appDomainBusiness = new AppDomainBusiness();
        personalBusiness = new PersonalBusiness();
        feedbackBusiness = new FeedbackBusiness();

        // Both loads are asynchronous, so their results arrive later through resultSuccess, after
        // construction has returned.
        loadConfigs();
        loadRedDots();
    }

    private void loadConfigs() {
        personalBusiness.getCommonConfig(new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonConfigBean response, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonConfigBean response, String apiName) {
                // The privacy value is stored on every success, but the FAQ value is stored and
                // reported only when it differs from the cached one.
                PreferencesUtil.set("common_config_privacy", response.getPrivacy());
                String oFaq = PreferencesUtil.getString("common_config_faq");
                String nFaq = response.getFaq();
                if (!TextUtils.equals(oFaq, nFaq)) {
                    PreferencesUtil.set("common_config_faq", nFaq);
                    resultSuccess(4, nFaq);
                }
            }
        });
        personalBusiness.getServiceAgreement(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String response, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String response, String apiName) {
                // The response is parsed as a JSON object, and only its "service_url" string is
                // cached.
                JSONObject jsonObject = JSONObject.parseObject(response);
                String serviceUrl = (String) jsonObject.get("service_url");
                PreferencesUtil.set("common_config_serviceagreement", serviceUrl);
            }
        });
        personalBusiness.getThirdIntegrationList(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> response, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> response, String apiName) {
                // 元素不为空显示更多服务入口，为空不显示
                if (response != null && response.size() > 0) {
                    // Code 6 is sent only on a change of visibility: a non-empty list turns the
                    // flag on if it was off, and an empty or null list turns it off if it was on.
                    if (!PreferencesUtil.getBoolean("common_personal_more_service_is_visiable", false)) {
                        PreferencesUtil.set("common_personal_more_service_is_visiable", true);
                        resultSuccess(6, true);
                    }
                } else {
                    if (PreferencesUtil.getBoolean("common_personal_more_service_is_visiable", false)) {
                        PreferencesUtil.set("common_personal_more_service_is_visiable", false);
                        resultSuccess(6, false);
                    }
                }
            }
        });
    }

    @Override
    public void loadRedDots() {
        personalBusiness.getPersonalTabHasNew(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean response, String apiName) {
                LogUtil.d("PersonalCenterModel", bizResponse.getErrorMsg() + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean response, String apiName) {
                // The tab flag is compared with the cached value, and code 16 is sent only when it
                // changes.
                if (PreferencesUtil.getBoolean("personal_tab_has_new", false) != response) {
                    PreferencesUtil.set("personal_tab_has_new", response);
                    resultSuccess(16, response);
                }
            }
        });

        personalBusiness.getMessageHasNew(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MessageHasNew response, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageHasNew response, String apiName) {
                if (response != null) {
                    boolean response_ = true;
                    // The combined flag is true if any one of the alarm, family or notification
                    // flags is true.
                    if (!response.isAlarm() && !response.isFamily() && !response.isNotification()) {
                        response_ = false;
                    }
                    PreferencesUtil.set("message_alarm_has_new", response.isAlarm());
                    PreferencesUtil.set("message_family_has_new", response.isFamily());
                    PreferencesUtil.set("message_notification_has_new", response.isNotification());
                    // The combined flag goes into global preferences, where toMenuBean reads it
                    // for the item whose icon is "personal_message_icon". The three separate flags
                    // drive the "message_center" item.
                    PreferencesGlobalUtil.set("message_has_new", response_);
                    // Unlike the other callbacks, this one reports code 17 on every successful
                    // response, whether or not anything changed.
                    resultSuccess(17, response_);
                }
            }
        });
        feedbackBusiness.getUnreadFeedbackCount(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean response, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean response, String apiName) {
                if (!TextUtils.isEmpty(bizResponse.getResult())) {
                    try {
                        // The unread count is read from the raw result string, and a value that is
                        // not a number is silently ignored.
                        int count = Integer.parseInt(bizResponse.getResult());
                        // The cached feedback flag changes only on a transition: a positive count
                        // sets it, and zero clears it. Code 17 is sent with true in both cases.
                        if (count > 0 && !PreferencesUtil.getBoolean("message_feedback_new", false)) {
                            PreferencesUtil.set("message_feedback_new", true);
                            resultSuccess(17, true);
                        } else if (count == 0 && PreferencesUtil.getBoolean("message_feedback_new", false)) {
                            PreferencesUtil.set("message_feedback_new", false);
                            resultSuccess(17, true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public String getUserNickName() {
        // With no logged-in user, an empty string is returned rather than null.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        } else {
            return user.getNickName();
        }
    }


    @Override
    public String getUserAccount() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        } else {
            // The mobile number is preferred; when it is empty, the username is returned only if
            // AccountUtil accepts it as an email, and "" is returned otherwise.
            String phone = user.getMobile();
            if (TextUtils.isEmpty(phone)) {
                String email = user.getUsername();
                if (AccountUtil.isEmail(email)) {
                    return email;
                }
                return "";
            }
            return phone;
        }
    }

    @Override
    public MenuBean toMenuBean(IMenuBean bean) {
        MenuBean menuBean = new MenuBean();
        menuBean.setIcon(bean.getIcon());
        menuBean.setIconResId(bean.getIconResId());
        menuBean.setTitle(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getSubTitle())) {
            // Empty subtitles and targets leave those fields unset on the menu bean.
            menuBean.setSubTitle(new SpannedString(bean.getSubTitle()));
        }

        if (!TextUtils.isEmpty(bean.getTarget())) {
            menuBean.setUri(bean.getTarget());
        }

        if ("personal_me_verify".equals(bean.getIcon())) {
            menuBean.setEventName("event_profile_phone");
        }

        if ("personal_message_icon".equals(bean.getIcon())) {
            menuBean.setNeedShowRedDot(PreferencesGlobalUtil.getBoolean("message_has_new"));
        }

        // Only the tag "taste" passes this check, and it gets the experience event name.
        if (!TextUtils.isEmpty(bean.getTag()) && "taste".equals(bean.getTag())) {
            switch (bean.getTag()) {
                case "taste":
                    menuBean.setEventName("event_experience_in_person_center");
                    break;
                case "scan":
                    menuBean.setEventName("event_scan_enter");
                    break;
                default:
                    break;
            }
        }
        // The message center's red dot is shown if any of the three cached message flags is true.
        if ("message_center".equals(bean.getTag())) {
            menuBean.setNeedShowRedDot(PreferencesUtil.getBoolean("message_alarm_has_new", false) || PreferencesUtil.getBoolean("message_family_has_new", false) || PreferencesUtil.getBoolean("message_notification_has_new", false));
        }
        // The help center's red dot follows the cached feedback flag set in loadRedDots.
        if ("ty_helper_center_icon".equals(bean.getIcon())) {
            menuBean.setNeedShowRedDot(PreferencesUtil.getBoolean("message_feedback_new", false));
        }
        menuBean.setItemContentDesc(bean.getItemContentDesc());
        menuBean.setTag(bean.getTag());
        // The source bean is attached as data so that callers can reach its original fields.
        menuBean.setData(bean);
        return menuBean;
    }

    @Override
    public ArrayList<MenuBean> getMenus() {
        // Menus are fetched from the base model by type "my".
        return getMenusByType("my");
    }


    @Override
    public void onDestroy() {
        // The base model is cleaned up first, and then the businesses created in the constructor
        // are destroyed.
        super.onDestroy();
        personalBusiness.onDestroy();
        appDomainBusiness.onDestroy();
    }
}
