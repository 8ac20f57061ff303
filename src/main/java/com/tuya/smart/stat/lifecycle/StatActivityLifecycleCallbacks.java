/*
 * Forwards every activity lifecycle callback to ActivityStatHelper and keeps a static map of
 * activities that have started but not yet stopped. When a start brings the map to one entry, an
 * app START event is tracked. When a stop empties the map, TuyaStat.upload is called. Removing an
 * entry reports how long that activity was visible.
 */
package com.tuya.smart.stat.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.stat.bean.EventId;

import java.util.HashMap;

import unnamed.ActivityStatHelper;
import unnamed.StatLogger;
import unnamed.TuyaStat;

public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "StatActivityLifecycleCa";

    /**
     * Key is the activity's hashCode; the value pairs the start timestamp with the activity
     * class's simple name.
     */
    public static HashMap<Integer, Pair<Long, String>> sAliveActivityMap = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStatHelper.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addAliveActivity(activity);
        // 第一个 activity 启动，说明是app启动
        if (sAliveActivityMap.size() == 1) {
            TuyaStat.trackEventAndReport(EventId.START, null, false);
        }
        ActivityStatHelper.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStatHelper.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStatHelper.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        removeAliveActivity(activity);
        // activity数为0，说明app退出到后台，or 退出app
        if (sAliveActivityMap.size() == 0) {
            TuyaStat.upload();
        }
        ActivityStatHelper.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityStatHelper.onActivitySaveInstanceState(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStatHelper.onActivityDestroyed(activity);
    }

    private static void addAliveActivity(Object obj) {
        if (obj != null) {
            sAliveActivityMap.put(obj.hashCode(), new Pair<>(TimeStampManager.instance().getCurrentTimeStamp(), obj.getClass().getSimpleName()));
        }
    }

    private static void removeAliveActivity(Object obj) {
        if (obj != null) {
            Pair<Long, String> pair = sAliveActivityMap.remove(obj.hashCode());
            if (pair != null) {
                // Stop time minus start time in TimeStampManager units; started at 100 and stopped
                // at 160 gives 60.
                final Long duration = (TimeStampManager.instance().getCurrentTimeStamp() - pair.first) ;
                StatLogger.logDebug(TAG, pair.second + "退出, 打点");
                ActivityStatHelper.reportDuration(duration, pair.second);
            }
        }
    }

}
