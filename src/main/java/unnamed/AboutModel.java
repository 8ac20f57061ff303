/*
 * Builds the entries of the About menu. getAboutMenus asks the base class for the "about" menu,
 * and the base class calls toMenuBean on each entry. toMenuBean picks one of three cases from the
 * entry's lowercased target. The version entry shows the app version, with tags for the
 * environment and region. The update-check entry shows a text saying whether a newer version is
 * known. Any other entry becomes a link. For the first two cases the computed subtitle is also
 * written back onto the source item as plain text. onDestroy runs the base cleanup before calling
 * the empty releaseResources.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.personal.base.model.IAboutModel;
import com.syteno.stencil.R;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

/**
 * desc : 关于模块
 */
public class AboutModel extends MenuBaseModel implements IAboutModel {

    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void releaseResources() {
    }

    @Override
    public MenuBean toMenuBean(IMenuBean item) {
        MenuBean menuItem = new MenuBean();
        menuItem.setTitle(item.getTitle());
        // The target is lowercased and compared against lowercased literals, so a target such as
        // "checkVersion" or "CHECKVERSION" matches the second case either way.
        String target = item.getTarget().toLowerCase();
        if (TextUtils.equals(target, "version".toLowerCase())) {
            String subTitle = Wgine.appVersion;
            // The environment tag is added only in debug builds, e.g. version "1.0" on DAILY gives
            // "1.0(Daily)". Any environment other than PREVIEW and DAILY falls to "(Online)".
            if (GlobalConfig.DEBUG) {
                switch (Wgine.getEnv()) {
                    case PREVIEW:
                        subTitle += "(Preview)";
                        break;
                    case DAILY:
                        subTitle += "(Daily)";
                        break;
                    default:
                        subTitle += "(Online)";
                        break;
                }
            }
            // The region suffix is added only when the configured value equals "international"
            // exactly, so "1.0" becomes "1.0(international)". This check applies whether or not
            // the build is debug.
            String region = AppConfigUtil.getConfig(mContext, "region");
            if (!region.isEmpty() && TextUtils.equals("international", region)) {
                subTitle += "(" + region + ")";
            }
            // Html.fromHtml renders any markup in the text. The source item gets String.valueOf of
            // the result, which is the text with the markup removed.
            menuItem.setSubTitle(Html.fromHtml(subTitle));
            item.setSubTitle(String.valueOf(Html.fromHtml(subTitle)));
        } else if (TextUtils.equals(target, "checkVersion".toLowerCase())) {
            // The new-version flag and version id are read from global preferences. The has_update
            // string is formatted with that version id.
            if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
                menuItem.setSubTitle(Html.fromHtml(AppContextHolder.getContext().getString(R.string.has_update, PreferencesGlobalUtil.getString("update_version_id"))));
                item.setSubTitle(String.valueOf(Html.fromHtml(AppContextHolder.getContext().getString(R.string.has_update, PreferencesGlobalUtil.getString("update_version_id")))));
            } else {
                menuItem.setSubTitle(Html.fromHtml(AppContextHolder.getContext().getString(R.string.no_update)));
                item.setSubTitle(String.valueOf(Html.fromHtml(AppContextHolder.getContext().getString(R.string.no_update))));
            }
        } else {
            // The URI keeps the target as given, not the lowercased copy used for matching.
            menuItem.setUri(item.getTarget());
            if (TextUtils.equals(target, "https://www.smarthome.example".toLowerCase())) {
                menuItem.setEventName("ty_event_about_syteno");
            }
        }

        // These steps run for every case. setData keeps a link from the MenuBean back to its
        // source item.
        menuItem.setItemContentDesc(item.getItemContentDesc());
        menuItem.setData(item);
        return menuItem;
    }

    @Override
    public ArrayList<MenuBean> getAboutMenus() {
        return getMenusByType("about");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

}
