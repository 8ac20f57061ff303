/*
 * Keeps a static list of live activities and the current foreground activity, so code anywhere can
 * close pages. Pages call attachActivity on create and detachActivity on destroy, as BaseActivity
 * does. The order of attachment decides which page counts as the newest.
 */
package com.syteno.stencil.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用常量和打开中的页面栈
 */
public class Constant {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void attachActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void detachActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    private static Activity foreActivity;

    /** 前台页面 */
    public static void attachForeActivity(Activity activity) {
        foreActivity = activity;
    }

    public static void detachForeActivity(Activity activity) {
        // The field is cleared only when the leaving page is still the one stored, so a newer
        // foreground page is kept.
        if (foreActivity == activity) {
            foreActivity = null;
        }
    }

    /**
     * 关闭除最上面一个之外的所有页面
     */
    public static void finishOtherActivity() {
        // The loop stops before the last index, so the page attached most recently stays open.
        // With zero or one page, nothing is finished.
        for (int i = 0; i < ACTIVITIES.size() - 1; i++) {
            ACTIVITIES.get(i).finish();
        }
    }

    /**
     * 关闭除 localClassName 页面之外的所有页面
     */
    public static void finishOtherActivity(String localClassName) {
        // The loop runs over a copy, so the list can change through detachActivity without
        // disturbing the iteration.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    public static void exitApplication() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
