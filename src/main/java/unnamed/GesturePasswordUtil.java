/*
 * Stores and checks a gesture lock through shared preferences and opens the gesture screen in one
 * of three modes. encodePattern turns a pattern of node digits into a word string and hashes it;
 * saveGesturePassword persists that hash and marks a password as set, while clearGesturePassword
 * disables and wipes it. recordFailedTry counts failures with a last-try timestamp, an attempt
 * counter and a lock flag, which resetTryMore clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public final class GesturePasswordUtil {

    public static boolean enabled;

    /**
     * One word per gesture node; digit '1' maps to index 0 through digit '9' to index 8.
     */
    private static String[] nodeNames = new String[]{"progress", "upload", "notification", "photo", "video", "task", "beautiful", "conclusion", "evaluate"};

    /**
     * Each character must be a digit from 1 to 9, because it indexes nodeNames by subtracting '1'.
     * Example: "132" becomes "progress++notification++upload" before hashing, so the stored value
     * depends on node order. An empty pattern returns an empty string without hashing.
     */
    public static String encodePattern(String pattern) {
        L.d("GesturePasswordUtil", pattern);
        int len = pattern.length();
        if (len <= 0) {
            return "";
        }

        StringBuilder resultBuilder = new StringBuilder();

        resultBuilder.append(nodeNames[pattern.charAt(0) - '1']);
        for (int i = 1; i < len; i++) {
            resultBuilder.append("++").append(nodeNames[pattern.charAt(i) - '1']);
        }
        return MD5Util.md5AsBase64(resultBuilder.toString());
    }

    public static void clearGesturePassword() {
        PreferencesUtil.set("setting_gesture_password", false);
        PreferencesUtil.set("setting_set_gesture_password", false);
        PreferencesUtil.set("gesture_password", "");
    }

    /**
     * Marks a password as set but does not change the enabled flag read by isGestureEnabled.
     */
    public static void saveGesturePassword(String md5) {
        PreferencesUtil.set("gesture_password", md5);
        PreferencesUtil.set("setting_set_gesture_password", true);
    }

    /**
     * The context is cast to Activity, so it must be one; a null context does nothing.
     */
    public static void startSetGesturePasswordForResult(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "1");
        ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
    }

    public static void startVerifyGesturePassword(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "2");
        ActivityUtils.startActivity(activity, intent, 0, true);
    }

    public static void startModifyGesturePassword(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "3");
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public static boolean isGesturePasswordSet() {
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }


    public static boolean isGestureEnabled() {
        return PreferencesUtil.getBoolean("setting_gesture_password");
    }


    public static boolean isGestureLocked() {
        return false;
    }


    /**
     * Returns 0 when no try was ever recorded, else milliseconds since the stored try timestamp.
     */
    public static long getTimeSinceLastTry() {
        long last = PreferencesUtil.getLong("gesture_password_try_more");
        if (last == 0) {
            return 0;
        }
        return System.currentTimeMillis() - last;
    }

    /**
     * Stamps the current time rather than zero, so getTimeSinceLastTry counts from this reset.
     */
    public static void resetTryMore() {
        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis());
        PreferencesUtil.set("gesture_password_try_more_lock", false);
        PreferencesUtil.set("gesture_password_try_more_lock_time", 0);
    }

    /**
     * The counter goes 0, 1, 2, 3, 4 on successive failures; the failure that finds it already at
     * 4 sets the lock flag instead. If a count exists and the last try is over an hour old
     * (3,600,000 ms), the state is reset and this failure is not counted.
     */
    public static void recordFailedTry() {

        int tryTime = PreferencesUtil.getInt("gesture_password_try_more_lock_time");
        L.d("GesturePasswordUtil", "checkFailed" + tryTime);

        if (tryTime > 0 && getTimeSinceLastTry() > 1000 * 60 * 60) {
            resetTryMore();
            return;
        }

        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis());

        if (tryTime >= 4) {
            PreferencesUtil.set("gesture_password_try_more_lock", true);
        } else {
            PreferencesUtil.set("gesture_password_try_more_lock_time", tryTime+1);
        }

    }

    public static void resetLockState() {
       resetTryMore();
    }
}
