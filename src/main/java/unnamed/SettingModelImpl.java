/*
 * Supplies the settings screen: a menu list, push-notification status, the language choices, and
 * the cache directories to measure and clear. Push status is loaded from the server when the
 * network is up and from preferences otherwise, and every stored status sends message 909 through
 * the handler so the view can rebuild its menu with getMenuList. The language list is filtered
 * once in the constructor and paired with a saved index. Each MenuBean gets a mirror IMenuBean
 * through toMenuItem before further data is set on it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.ISettingModel;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.push.PushStatusBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingModelImpl extends BaseModel implements ISettingModel {
    /**
     * Built on first use by getCacheDirs and then reused for the model's lifetime.
     */
    private List<String> cacheDirs;
    /**
     * Stays -1 until a status is loaded or saved. getMenuList turns any value other than 0 or 1
     * into switch mode 0.
     */
    private int pushStatus = -1;
    private StencilHomeBusiness homeBusiness = new StencilHomeBusiness();
    private List<String> languageList = new ArrayList<>();
    /**
     * Points into languageList after filtering, not into the raw resource array.
     */
    private int languageIndex;

    public SettingModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        String[] langs = mContext.getResources().getStringArray(R.array.setting_lang_list);
        // A theme attribute decides whether the Spanish entry is kept, and the TypedArray is
        // recycled right after its single read.
        TypedArray serverArray = context.obtainStyledAttributes(new int[]{com.tuya.smart.base.R.attr.is_spain_support});
        boolean isSupportSpain = serverArray.getBoolean(0, false);
        serverArray.recycle();
        String spanValue = context.getString(R.string.lang_span);
        // Items keep their resource order; only the one equal to lang_span is conditional, dropped
        // when the attribute is false.
        for (String item : langs
        ) {
            if (spanValue.equals(item)) {
                if (isSupportSpain) {
                    languageList.add(item);
                }
            } else {
                languageList.add(item);
            }

        }
        // Restored from storage under "TY_LANG" with 0 as the default. setLanguageIndex changes
        // only the in-memory field and does not write it back.
        languageIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    @Override
    public void loadPushStatus() {
        // When offline, the saved preference is used directly. When online, the server is asked,
        // and a failed request falls back to the saved preference.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            requestPushStatus();
        } else {
            loadLocalPushStatus();
        }
    }

    private void loadLocalPushStatus() {
        // Defaults to 1 when nothing was saved, and it sends 909 just like the save path does.
        pushStatus = PreferencesUtil.getInt("setting_push_status", 1);
        mHandler.sendEmptyMessage(909);
    }

    @Override
    public String[] getLanguages() {
        return languageList.toArray(new String[languageList.size()]);
    }

    @Override
    public int getLanguageIndex() {
        return languageIndex;
    }

    @Override
    public void setLanguageIndex(int index) {
        languageIndex = index;
    }

    @Override
    public void setPushEnabled(final boolean enabled) {
        // enabled becomes 1 and disabled becomes 0; the local status changes only when a response
        // arrives, not when the request is sent.
        homeBusiness.pushSwitch(PhoneUtil.getDeviceID(mContext), enabled ? 1 : 0, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errMessage) {
                // the response may still report success here
                if (bizResponse.getSuccess()) {
                    savePushStatus(enabled ? 1 : 0);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                savePushStatus(enabled ? 1 : 0);
            }
        });
    }

    private void requestPushStatus() {
        homeBusiness.pushStatusGet(PhoneUtil.getDeviceID(mContext), new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PushStatusBean data, String errMessage) {
                loadLocalPushStatus();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PushStatusBean result, String apiName) {
                // A null or empty value leaves the status and preferences unchanged and sends no
                // message. For example, "0" is parsed and saved as 0.
                if (result != null && !result.getIsPushEnable().isEmpty()) {
                    Integer isPushSuccess = Integer.valueOf(result.getIsPushEnable());
                    savePushStatus(isPushSuccess);
                }
            }
        });
    }

    /**
     * Updates memory, persists the status and a flag recording that a status was obtained, then
     * signals 909. Callers get the new state only through that message.
     */
    private void savePushStatus(int status) {
        pushStatus = status;
        PreferencesUtil.set("setting_push_status", status);
        PreferencesUtil.set("push_status_requesed", true);
        mHandler.sendEmptyMessage(909);
    }

    /**
     * Attaches an IMenuBean with the same tag, title and subtitle text, using "" for a null
     * subtitle. It must run before any getData() call on the bean.
     */
    private void toMenuItem(MenuBean bean) {
        IMenuBean item = new IMenuBean();
        item.setTag(bean.getTag());
        item.setTitle(bean.getTitle());
        item.setSubTitle(bean.getSubTitle() != null ? bean.getSubTitle().toString() : "");
        bean.setData(item);
    }

    @Override
    public List<MenuBean> getMenuList() {
        List<MenuBean> menus = new ArrayList<>();

        MenuBean voice = new MenuBean();
        voice.setTitle(mContext.getString(R.string.setting_voice));
        voice.setSwitchMode(PreferencesUtil.getBoolean("setting_voice_state", false) ? 1 : 2);
        voice.setTag("start_feedbacksetting_voice");
        toMenuItem(voice);
        menus.add(voice);

        MenuBean push = new MenuBean();
        push.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        int pushMode = 0;
        // Worked mapping: status 0 gives mode 2, 1 gives mode 1, and the initial -1 gives mode 0.
        switch (pushStatus) {
            case 0:
                pushMode = 2;
                break;
            case 1:
                pushMode = 1;
                break;
        }
        push.setSwitchMode(pushMode);
        push.setTag("start_feedbacksetting_push");
        toMenuItem(push);
        menus.add(push);

        // The crash-report row appears only when the service is registered and asks for the
        // switch; its mode is 1 when buglyOpen returns true and 2 otherwise.
        CrashReportService service = (CrashReportService) AppContextHolder.getInstance().findServiceByName(CrashReportService.class.getName());
        if (service != null && service.showCrashSwitch()) {
            MenuBean menuBean = new MenuBean();
            menuBean.setTitle(AppContextHolder.getApplication().getString(R.string.personal_crash_report));
            menuBean.setSwitchMode((service != null && service.buglyOpen()) ? 1 : 2);
            menuBean.setTag("start_feedbacksetting_crash");
            toMenuItem(menuBean);
            menus.add(menuBean);
        }

        MenuBean about = new MenuBean();
        about.setTitle(mContext.getString(R.string.menu_title_about));
        about.setTag("start_notifysetting_about");
        toMenuItem(about);
        about.setIconResId(R.drawable.personal_about_about);
        about.setIcon("ty_about_icon");
        about.setUri(UrlBuilder.buildUrl("about"));
        // Safe to call only after toMenuItem above, since getData returns the item attached there.
        about.getData().setClick("1");
        about.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        menus.add(about);


        MenuBean cache = new MenuBean();
        cache.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // The size is recomputed from disk every time the list is built.
        cache.setSubTitle(new SpannableString(getCacheSizeText()));
        cache.setTag("start_othersetting_cache_clear");
        toMenuItem(cache);
        cache.getData().setClick("1");
        menus.add(cache);

        if (Wgine.getEnv() != ApiConfig.EnvConfig.ONLINE) { // 只有测试环境才有此功能
            MenuBean langSwitch = new MenuBean();
            langSwitch.setTitle(mContext.getString(R.string.setting_lang_title));
            // Uses the saved index against the filtered list, so the subtitle names the language
            // at that position after filtering.
            langSwitch.setSubTitle(new SpannableString(languageList.get(languageIndex)));
            langSwitch.setTag("start_othersetting_lang_switch");
            toMenuItem(langSwitch);
            menus.add(langSwitch);
        }

        return menus;
    }

    public String getCacheSizeText() {
        return StorageUtil.getStorageSizeForM(getCacheDirs());
    }

    @Override
    public List<String> getCacheDirs() {
        // Created once with four paths: the rn, h5 and i18n subfolders of the cache directory,
        // plus the deletable cache directory.
        if (cacheDirs == null) {
            cacheDirs = new ArrayList<>();
            cacheDirs.add(StorageUtil.getTuyaCacheDirectory() + "/rn");
            cacheDirs.add(StorageUtil.getTuyaCacheDirectory() + "/h5");
            cacheDirs.add(StorageUtil.getTuyaCacheDirectory() + "/i18n");
            cacheDirs.add(StorageUtil.getTuyaDeletableCacheDirectory());
        }
        return cacheDirs;
    }

    @Override
    public void onDestroy() {
        homeBusiness.onDestroy();
    }
}
