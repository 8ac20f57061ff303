/*
 * Measures how long an activity takes from start to end by storing a wall-clock start time per
 * activity and logging the elapsed milliseconds when end is called.
 */
package unnamed;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * 面板启动耗时跟踪
 */
public class StartupTracker {
    /**
     * Weak keys let a destroyed activity drop out even if end was never called.
     */
    private static final WeakHashMap<Activity, Long> STARTS = new WeakHashMap<>();

    public static void start(Activity activity) {
        STARTS.put(activity, System.currentTimeMillis());
    }

    public static void end(Activity activity) {
        // Removing the entry means a second end, or an end with no start, logs nothing.
        Long start = STARTS.remove(activity);
        if (start != null) {
            LogUtil.d("StartupTracker", activity.getClass().getSimpleName() + " started in " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
