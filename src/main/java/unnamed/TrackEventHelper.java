/*
 * Writes event ids to the debug log, prefixed 'event' or 'track'; nothing else is recorded here.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * 埋点：点击事件 id 记入日志（统计上报由统计模块接入）
 */
public class TrackEventHelper {
    public static void event(String eventId) {
        L.d("TrackEventHelper", "event " + eventId);
    }

    public static void track(String eventId) {
        L.d("TrackEventHelper", "track " + eventId);
    }
}
