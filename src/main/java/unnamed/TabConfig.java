/*
 * Holds the process-wide tab bar configuration: icon resource pairs and title string resources for
 * each tag, plus two colours, all set by callers before tabs are built. Icons become
 * selected/normal state drawables. A tag with no entry is logged and yields null for an icon or an
 * empty string for a title.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.util.Pair;
import android.support.v7.content.res.AppCompatResources;

import java.util.Map;

/**
 * tab配置
 */
public class TabConfig {

    private static volatile TabConfig INSTANCE;
    private boolean enabled = true;
    private String configFileName = "tab_config.json";
    /**
     * Maps a tab tag to a pair whose first id is the selected icon and whose second id is the
     * normal icon.
     */
    private Map<String, Pair<Integer, Integer>> iconResources;
    /**
     * Maps a tab tag to the string resource id of its title.
     */
    private Map<String, Integer> titleResources;
    /**
     * Both colours stay 0 until setColors is called.
     */
    private int colorNormal;
    private int colorSelected;

    private TabConfig() {
    }

    public static TabConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (TabConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TabConfig();
                }
            }

        }
        return INSTANCE;
    }

    /**
     * The map references are stored as given, so later changes to those maps show up in lookups.
     */
    public void setResources(Map<String, Pair<Integer, Integer>> iconResources, Map<String, Integer> titleResources) {
        this.iconResources = iconResources;
        this.titleResources = titleResources;
    }

    public void setColors(int colorNormal, int colorSelected) {
        this.colorNormal = colorNormal;
        this.colorSelected = colorSelected;
    }

    /**
     * 获取tabIcon
     */
    public Drawable getTabDrawable(Context context, String tag) {
        if (iconResources != null && iconResources.get(tag) != null) {
            return buildStateDrawable(context, iconResources.get(tag));
        } else {
            LogUtil.w("TabConfig", "no cuntom drawable found: " + tag);
            return null;
        }
    }

    /**
     * 获取tab默认颜色
     */
    public int getColorNormal(Context context) {
        // The context is not read; the value passed to setColors is returned as is.
        return colorNormal;
    }

    /**
     * 获取tab选中颜色
     */
    public int getColorSelected(Context context) {
        return colorSelected;
    }

    /**
     * 获取tab标题
     */
    public String getTitle(Context context, String tag) {
        if (titleResources != null && titleResources.get(tag) != null) {
            // The resource id is resolved through the given context, so the title follows that
            // context's locale.
            return context.getString(titleResources.get(tag));
        } else {
            LogUtil.e("TabConfig", "no default title found: " + tag);
            return "";
        }
    }

    /**
     * 获取配置文件
     */
    public String getConfigFileName() {
        return configFileName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private StateListDrawable buildStateDrawable(Context context, Pair<Integer, Integer> tabIcon) {
        // If either id is missing, the whole drawable is null rather than half-built.
        if (tabIcon == null || tabIcon.first == null || tabIcon.second == null) {
            LogUtil.w("TabConfig", "id invalid: " + tabIcon);
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        // The selected state is added first because StateListDrawable uses the first state that
        // matches; the empty state set matches everything and serves as the fallback.
        drawable.addState(new int[]{android.R.attr.state_selected},
                AppCompatResources.getDrawable(context, tabIcon.first));
        drawable.addState(new int[]{}, AppCompatResources.getDrawable(context, tabIcon.second));
        return drawable;
    }


}
