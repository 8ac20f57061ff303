/*
 * Keeps a static list of open camera activities so that all of them can be finished at once.
 */
package com.tuya.smart.camera.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像机页面栈：摄像机不可用时一起关闭
 */
public class CameraConstant {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void attachActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void detachActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishCamera() {
        // Walks a copy, so a detach during the loop cannot change the list being iterated. An
        // activity attached twice needs two detaches.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
