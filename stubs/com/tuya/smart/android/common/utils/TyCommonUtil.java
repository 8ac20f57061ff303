/* Stand-in for the Tuya SDK's common util: the phone's time zone id and the app language. */
package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.TimeZone;

public class TyCommonUtil {
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isZh(Context context) {
        return TuyaUtil.isZh(context);
    }

    /** 语言代码，如 en、zh */
    public static String getLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
