/* Stand-in for the Tuya SDK's common utilities: the app language. */
package com.tuya.smart.android.common.utils;

import android.content.Context;

public class TyCommonUtil {
    public static boolean isZh(Context context) {
        return TuyaUtil.isZh(context);
    }

    /** 语言代码，如 en、zh */
    public static String getLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
