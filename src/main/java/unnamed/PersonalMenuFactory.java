/*
 * Builds the menu models for the about screen and the personal "me" screen, each a ServerMenuBean
 * with one block of IMenuBean items. Which items appear depends on the app package name, the
 * language setting, bundled assets, theme attributes, a resource flag, the Android API level, the
 * signed-in user's region and values cached in preferences. The URL getters read links cached in
 * preferences, and iconResMap lets callers resolve an icon key to a drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.syteno.stencil.utils.PreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与个人相关的UI产生工厂
 */
public final class PersonalMenuFactory {

    /**
     * Maps icon name strings used by menu items to drawable resources; it is public, static and
     * mutable, so any caller can add or replace entries.
     */
    public static Map<String, Integer> iconResMap = new HashMap<String, Integer>();

    static {
        iconResMap.put("ty_myscene_icon", R.drawable.personal_my_scene);
        iconResMap.put("ty_adduser_icon", R.drawable.personal_about_adduser);
        iconResMap.put("personal_message_icon", R.drawable.personal_message_icon);
        iconResMap.put("ty_feedback_icon", R.drawable.personal_about_feedback);
        iconResMap.put("ty_about_icon", R.drawable.personal_about_about);
        iconResMap.put("ty_about_help", R.drawable.personal_about_help);
        iconResMap.put("personal_me_verify", R.drawable.personal_me_verify);
        iconResMap.put("personal_me_heart", R.drawable.personal_me_heart);
        iconResMap.put("ty_me_scan", R.drawable.personal_me_syis);
        iconResMap.put("personal_task_add", R.drawable.personal_task_add);
        iconResMap.put("ty_me_ico", R.drawable.personal_echo);
        iconResMap.put("ty_camera_dev_nick", R.drawable.personal_op_device);
        iconResMap.put("ty_camera_username", R.drawable.personal_op_me);
        iconResMap.put("ty_camera_serial", R.drawable.personal_op_key);
        iconResMap.put("ty_camera_invert", R.drawable.personal_op_mirror);
        iconResMap.put("ty_camera_monitor_quality", R.drawable.personal_op_monitor);
        iconResMap.put("ty_camera_version", R.drawable.personal_op_check_update);
        iconResMap.put("ty_camera_formart", R.drawable.personal_op_format);
    }

    /**
     * 关于menu配置
     */
    public static ServerMenuBean buildAboutMenu(Context context, boolean needPrivacy) {
        // A stored TY_LANG of 0 means follow the system locale; otherwise the language counts as
        // Chinese only when the value is 1.
        int lang = StorageHelper.getIntValue("TY_LANG", 0);
        boolean isZh = lang == 0 ? TuyaUtil.isZh(AppContextHolder.getAppContext()) : lang == 1;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.is_faq_private_get_from_native, R.attr.is_website_shown});
        typedArray.recycle();

        ServerMenuBean serverMenuBean = new ServerMenuBean();
        //区域1
        List<IMenuBean> result = new ArrayList<IMenuBean>();

        // The rate item always comes first; its target is an action key rather than a URL.
        IMenuBean item = new IMenuBean();
        item.setTitle(AppContextHolder.getAppContext().getString(R.string.rate_us));
        item.setTarget("rate");
        item.setClick("1");
        item.setNeedToken("0");
        result.add(item);

        // Only the exact package name checked here gets the fixed website item; every other
        // package gets a manufacturer intro item instead.
        if (GlobalConfig.getApplication().getPackageName().equals("com.tuya.smart")) {
            item = new IMenuBean();
            item.setTitle(context.getString(R.string.ty_about_syteno));
            item.setClick("1");
            item.setTarget("https://www.smarthome-vendor.example");
            item.setNeedToken("0");
            item.setItemContentDesc(AppContextHolder.getAppContext().getString(R.string.auto_test_about_website));
            result.add(item);
        } else {
            String assetsName;
            String onlineUrl;
            // Both branches use the same online link resource; only the bundled fallback page
            // differs by language.
            if (isZh) {
                assetsName = "file:///android_asset/custom_manufactory_intro.html";
                onlineUrl = context.getString(R.string.custom_manufactory_intro_link);
            } else {
                assetsName = "file:///android_asset/custom_manufactory_intro_en.html";
                onlineUrl = context.getString(R.string.custom_manufactory_intro_link);
            }
            // The intro item is added when the bundled page exists or the online link is
            // non-empty, and the online link wins when both are available.
            boolean ifExist = isAssetExists(context, assetsName);
            if (ifExist || !TextUtils.isEmpty(onlineUrl)) {
                item = new IMenuBean();
                // Chinese titles join the two strings directly, while other languages put a space
                // between them. This check uses the context locale, not the TY_LANG choice made
                // above.
                if (TuyaUtil.isZh(context)) {
                    item.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    item.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }
                item.setClick("1");
                item.setTarget(!TextUtils.isEmpty(onlineUrl) ? onlineUrl : assetsName);
                item.setNeedToken("0");
                item.setItemContentDesc(AppContextHolder.getAppContext().getString(R.string.auto_test_about_website));
                result.add(item);
            }
        }

        // Adds privacy, service agreement and open-source items; the first two targets come from
        // preferences and may be empty strings.
        if (needPrivacy) {
            item = new IMenuBean();
            item.setTitle(AppContextHolder.getAppContext().getString(R.string.privacy));
            item.setTarget(getPrivacyUrl());
            item.setClick("1");
            item.setNeedToken("0");
            item.setItemContentDesc(AppContextHolder.getAppContext().getString(R.string.auto_test_about_privacy));
            result.add(item);

            item = new IMenuBean();
            item.setTitle(context.getString(R.string.service_agreement));
            item.setTarget(getServiceAgreementUrl());
            item.setClick("1");
            item.setNeedToken("0");
            item.setItemContentDesc(AppContextHolder.getAppContext().getString(R.string.auto_test_about_service));
            result.add(item);

            item = new IMenuBean();
            item.setTitle(AppContextHolder.getAppContext().getString(R.string.set_sourcecomponent));
            item.setTarget("file:///android_asset/open_source_description.html");
            item.setTag("open");
            item.setClick("1");
            item.setNeedToken("0");
            result.add(item);
        }

        // The version row sets no click value, and it carries a subtitle description instead of an
        // item description.
        item = new IMenuBean();
        item.setTitle(AppContextHolder.getAppContext().getString(R.string.current_version));
        item.setTarget("version");
        item.setNeedToken("0");
        item.setSubTitleContentDesc(AppContextHolder.getAppContext().getString(R.string.auto_test_about_version));
        result.add(item);

        item = new IMenuBean();
        item.setTitle(AppContextHolder.getAppContext().getString(R.string.version_check));
        item.setClick("1");
        item.setTarget("checkVersion");
        item.setNeedToken("0");
        result.add(item);

        // Items keep insertion order: rate, about, the three privacy items when requested,
        // version, version check. The block therefore holds from 3 to 7 items.
        serverMenuBean.setBlock_1(result);

        return serverMenuBean;
    }

    /**
     * Returns the cached privacy link, or an empty string when none is stored, so callers never
     * get null.
     */
    public static String getPrivacyUrl() {
        String temp = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(temp)) {
            temp = "";
        }
        return temp;
    }

    /**
     * Same rule as getPrivacyUrl, applied to the service agreement link.
     */
    public static String getServiceAgreementUrl() {
        String temp = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(temp)) {
            temp = "";
        }
        return temp;
    }

    /**
     * 我的menu配置
     */
    public static ServerMenuBean buildMeMenu(Context context) {
        // FAQ need comes from index 0 and scan support from index 2, both defaulting to true when
        // the theme leaves them undefined; the mall flag comes from a boolean resource instead.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.is_about_menu_faq_need, R.attr.is_taste_support, R.attr.is_scan_support, R.attr.is_scene_support, R.attr.is_echo_support, R.attr.is_google_home_support});
        boolean faqNeed = typedArray.getBoolean(0, true);
        boolean scanSupport = typedArray.getBoolean(2, true);
        boolean mallSupport = context.getResources().getBoolean(R.bool.is_mall_support);
        typedArray.recycle();
        List<IMenuBean> blockOne = new ArrayList<IMenuBean>();

        //家庭
        IMenuBean item = new IMenuBean();
        // Family management and message center are always the first two items.
        item.setTitle(context.getString(R.string.family_manage));
        item.setClick("family");
        item.setIcon("ty_adduser_icon");
        item.setIconResId(R.drawable.personal_about_adduser);
        item.setTarget(UrlBuilder.buildUrl("family_manage"));
        item.setItemContentDesc(context.getString(R.string.auto_test_me_family));
        blockOne.add(item);

        //消息中心
        item = new IMenuBean();
        item.setTitle(context.getString(R.string.message_center));
        item.setIcon("personal_message_icon");
        item.setTag("message_center");
        item.setIconResId(R.drawable.personal_message_icon);
        item.setTarget(UrlBuilder.buildUrl("messageCenter"));
        item.setItemContentDesc(context.getString(R.string.auto_test_me_info));
        blockOne.add(item);

        //帮助中心
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The help center item exists only on API 21 and above; below that level the FAQ and
            // feedback items appear in its place.
            item = new IMenuBean();
            item.setTitle(context.getString(R.string.help_center));
            item.setClick("helper_center");
            item.setIconResId(R.drawable.personal_about_help);
            item.setIcon("ty_helper_center_icon");
            // The extra parameter is passed to UrlBuilder together with the route name.
            HashMap<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("bizCode", "help_center");
            item.setTarget(UrlBuilder.buildUrl("helpCenter", extraParams));
            item.setItemContentDesc(context.getString(R.string.auto_test_me_help));
            blockOne.add(item);
        }

        //商城
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // The order item needs a signed-in user, a domain region code equal to one of the two
        // codes tested, and the mall resource flag; the user's domain must be non-null here.
        if (user != null) {
            Domain domain = user.getDomain();
            if ((domain.getRegionCode().equals("AY") || domain.getRegionCode().equals("SH")) && mallSupport) {
                item = new IMenuBean();
                item.setTitle(context.getString(R.string.ty_profile_myorder));
                item.setClick("order");
                item.setTarget(UrlBuilder.buildUrl("mall_user_center"));
                blockOne.add(item);
            }
        }

        //添加扫一扫
        if (scanSupport) {
            // The scan target carries a query parameter inside the route name given to UrlBuilder.
            item = new IMenuBean();
            item.setTitle(context.getString(R.string.ty_profile_scan));
            item.setClick("scan");
            item.setIcon("ty_me_scan");
            item.setIconResId(R.drawable.personal_me_syis);
            item.setTag("scan");
            item.setTarget(UrlBuilder.buildUrl("scan?extra_source_from=1"));
            item.setItemContentDesc(context.getString(R.string.auto_test_me_scan));
            blockOne.add(item);
        }
        // FAQ is added only when the theme asks for it and the device is below API 21; its target
        // is the cached FAQ link, or empty when none is stored.
        if (faqNeed && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            item = new IMenuBean();
            item.setTitle(AppContextHolder.getAppContext().getString(R.string.feedback_faq));
            item.setClick("1");
            item.setIcon("ty_about_help");
            item.setIconResId(R.drawable.personal_about_help);
            item.setNeedToken("0");
            String temp = PreferencesUtil.getString("common_config_faq");
            if (TextUtils.isEmpty(temp)) {
                temp = "";
            }
            item.setTarget(temp);
            item.setItemContentDesc(context.getString(R.string.auto_test_me_problem));
            blockOne.add(item);
        }

        // A preference flag, not a theme attribute, controls whether the more-services item is
        // shown.
        if (PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")) {
            item = new IMenuBean();
            item.setTitle(context.getString(R.string.personal_more_services));
            item.setClick("more_service");
            item.setTarget(UrlBuilder.buildUrl("more_service"));
            item.setItemContentDesc(context.getString(R.string.auto_test_me_more));
            blockOne.add(item);
        }

        // Feedback also appears only below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //添加反馈
            item = new IMenuBean();
            item.setTitle(context.getString(R.string.menu_title_feed_back));
            item.setClick("feedback");
            item.setIconResId(R.drawable.personal_about_feedback);
            item.setIcon("ty_feedback_icon");
            item.setTarget(UrlBuilder.buildUrl("helpAndFeedBack"));
            item.setItemContentDesc(context.getString(R.string.auto_test_me_feedback));
            blockOne.add(item);
        }

        // Settings is always the last item, whatever else was added.
        item = new IMenuBean();
        item.setTitle(context.getString(R.string.activity_title_setting));
        item.setClick("setting");
        item.setTarget(UrlBuilder.buildUrl("setting"));
        item.setItemContentDesc(context.getString(R.string.auto_test_me_set));
        blockOne.add(item);

        ServerMenuBean serverMenuBean = new ServerMenuBean();
        serverMenuBean.setBlock_1(blockOne);

        return serverMenuBean;
    }


    /**
     * 判断文件是否存在
     */
    private static boolean isAssetExists(Context context, String assetUrl) {
        String fname = assetUrl;
        boolean bRet = false;
        AssetManager am = context.getAssets();
        // Strips the asset URL prefix to get the path AssetManager expects, so the intro page URL
        // becomes custom_manufactory_intro.html. A successful open yields true; an IOException is
        // printed and yields false.
        fname = fname.replace("file:///android_asset/", "");
        try {
            am.open(fname);
            bRet = true;
        } catch (IOException e) {
            bRet = false;
            e.printStackTrace();
        }

        return bRet;
    }

}
