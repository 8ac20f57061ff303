/*
 * Reads and writes app-wide settings in one private SharedPreferences file named by NAME, kept
 * apart from the per-user file that PreferencesUtil uses. Each call reopens the file through
 * AppContextHolder, so the holder must be initialized first.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;

/**
 * 与用户无关的全局 SharedPreferences
 */
public class PreferencesGlobalUtil {
    private static final String NAME = "syteNo_global_preferences";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply() writes to disk in the background, but a read made right after still sees the new
        // value in memory.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * A missing key gives false here, 0 from getLong and null from getString.
     */
    public static Boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }
}
