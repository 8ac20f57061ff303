/* Stand-in for the Tuya SDK's common utilities: the language of the app's configuration, version comparisons. */
package com.tuya.smart.android.common.utils;

import android.content.Context;

public class TuyaUtil {
    /** 系统语言是否中文 */
    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }

    public static String getLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** the gateway protocol is older than this version (null: unknown, not older) */
    public static boolean checkHgwLastVersion(String version, float lastVersion) {
        return isOlder(version, lastVersion);
    }

    /** the device protocol is older than this version (null: unknown, not older) */
    public static boolean checkPvLastVersion(String version, float lastVersion) {
        return isOlder(version, lastVersion);
    }

    private static boolean isOlder(String version, float lastVersion) {
        if (version == null || version.isEmpty()) {
            return false;
        }
        try {
            return Float.parseFloat(version) < lastVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
