/* Stand-in for the Tuya SDK's util: the language of the app's configuration. */
package com.tuya.smart.android.common.utils;

import android.content.Context;

public class TuyaUtil {
    public static String getLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
