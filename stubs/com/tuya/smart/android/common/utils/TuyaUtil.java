/* Stand-in for the Tuya SDK's common utilities: the language of the app's configuration, version comparisons, screen metrics, the phone's country code. */
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

public class TuyaUtil {
    /** 系统语言是否中文 */
    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }

    public static String getLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** the country of the phone's locale, or the default */
    public static String getCountryCode(Context context, String defaultCode) {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? defaultCode : country.toLowerCase(Locale.US);
    }

    /** the gateway protocol is newer than this version (null: unknown, not newer) */
    public static boolean checkHgwLastVersion(String version, float lastVersion) {
        return isNewer(version, lastVersion);
    }

    /** the device protocol is newer than this version (null: unknown, not newer) */
    public static boolean checkPvLastVersion(String version, float lastVersion) {
        return isNewer(version, lastVersion);
    }

    private static boolean isNewer(String version, float lastVersion) {
        if (version == null || version.isEmpty()) {
            return false;
        }
        try {
            return Float.parseFloat(version) > lastVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
