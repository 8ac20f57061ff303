/* Stand-in for the Tuya SDK's common utilities: the language of the app's configuration. */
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
}
