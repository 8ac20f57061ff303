/* Stand-in for the Tuya SDK's common util: the phone's time zone id. */
package com.tuya.smart.android.common.utils;

import java.util.TimeZone;

public class TyCommonUtil {
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
