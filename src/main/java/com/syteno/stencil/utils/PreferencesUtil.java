/*
 * Stores per-user key-value settings in a private SharedPreferences file separate from the global
 * one. Typed setters write with apply(), and getters return a fixed default of 0, false or null
 * unless the caller passes a default.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;

/**
 * 用户级别的 SharedPreferences 读写
 */
public class PreferencesUtil {
    private static final String NAME = "syteNo_preferences";

    /**
     * Looked up on every call rather than cached, so AppContextHolder must be set up before first
     * use.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A stored 0 and a missing key read the same here; use the default-taking overload to tell
     * them apart.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    /**
     * The two getBoolean overloads also differ in return type: this one returns a primitive, the
     * default-taking one a boxed Boolean.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
