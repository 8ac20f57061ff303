/*
 * Static helpers that turn second counts, start and end times and time zone ids into display text.
 * They use string resources for the minute and second units and for the next-day marker.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.scene.R;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 场景中的时间文字
 */
public class SceneTimeFormatUtils {

    /** 秒数拆为 时、分、秒 */
    public static int[] splitSeconds(int seconds) {
        // Example: 3723 gives {1, 2, 3}. Hours are not capped at 24.
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * Inverse of splitSeconds: {1, 2, 3} gives 3723.
     */
    public static int joinTime(int[] time) {
        return time[0] * 3600 + time[1] * 60 + time[2];
    }

    /** 倒计时文字，如 1h 2m 3s */
    public static String formatCountdown(Context context, int seconds) {
        int[] time = splitSeconds(seconds);
        StringBuilder text = new StringBuilder();
        // Hours and minutes appear only when nonzero, but seconds always appear: 60 gives one
        // minute and zero seconds.
        if (time[0] > 0) {
            text.append(time[0]).append("h ");
        }
        if (time[1] > 0) {
            text.append(time[1]).append(context.getString(R.string.scene_time_unit_minute)).append(" ");
        }
        text.append(time[2]).append(context.getString(R.string.scene_time_unit_second));
        return text.toString();
    }

    /** 时段文字；结束早于开始时结束在次日 */
    public static String getPeriodText(Context context, String start, String end) {
        return start + " - " + end + getTimeRangeSuffix(context, start, end);
    }

    public static String getTimeRangeSuffix(Context context, String start, String end) {
        // This is a plain string comparison, so it orders times correctly only when both use the
        // same zero-padded form. '06:00' before '22:00' marks the next day; equal times add
        // nothing.
        if (start != null && end != null && end.compareTo(start) < 0) {
            return " " + context.getString(R.string.scene_next_day);
        }
        return "";
    }

    public static String getTimeZoneText(String timeZoneId) {
        // An unknown id makes TimeZone.getTimeZone fall back to GMT.
        TimeZone zone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        // The raw offset leaves out daylight saving. Example: -12600000 ms is -210 minutes, which
        // formats as GMT-03:30.
        int minutes = zone.getRawOffset() / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
