/* Stand-in for the Tuya SDK's key-value store: the app's shared preferences. */
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

public class StorageHelper {
    private static SharedPreferences preferences() {
        return TuyaSdk.getApplication().getSharedPreferences("tuya_storage", Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
