/*
 * Static helpers for account and locale questions, for validating mobile numbers, email addresses
 * and names, and for formatting dates, times and repeat-day text. None of the methods keeps state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.syteno.stencil.manager.FamilyManager;

import java.util.Locale;

/**
 * 账号相关
 */
public class AccountUtil {
    /** 当前家庭 */
    public static long getHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }

    /** 按格式填入参数 */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * Uses the JVM default locale; the overload below reads the locale from the given context's
     * configuration, and the two can differ.
     */
    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    public static boolean isChinese(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }

    /** 不是 5-15 位数字的手机号 */
    public static boolean isInvalidMobile(String mobile) {
        // Null is invalid, and only 5 to 15 plain digits pass: "12345" is valid, while "1234" and
        // "+8612345" are not.
        return mobile == null || !mobile.matches("\\d{5,15}");
    }

    public static boolean isEmail(String account) {
        return !TextUtils.isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account).matches();
    }

    /** 状态栏高度（px） */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimension the identifier is 0, and the method returns 0
        // rather than throwing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 系统是否用 12 小时制 */
    public static boolean isTwelveHourFormat(Context context) {
        return !android.text.format.DateFormat.is24HourFormat(context);
    }

    /** 名称是否不可用：全是空白 */
    public static boolean isBlankName(String name) {
        // The name must be non-null; "  " counts as blank, while " a " does not.
        return name.trim().isEmpty();
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter is built on each call, using the default locale.
        return new java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(new java.util.Date(time));
    }

    /** 两位的时、分 */
    public static String formatTimeUnit(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale, and pads to two places: 5
        // becomes "05", while 123 stays "123".
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * 重复日的文字；loops 为 7 位，周日起，1 为重复："0000000" 仅一次，"1111111" 每天，"0111110" 工作日，"1000001" 周末
     */
    public static String formatRepeatDays(Context context, String loops) {
        // Null, empty and all-zero strings all give the one-time text.
        if (TextUtils.isEmpty(loops) || "0000000".equals(loops)) {
            return context.getString(com.tuya.smart.scene.R.string.clock_timer_once);
        }
        if ("1111111".equals(loops)) {
            return context.getString(com.tuya.smart.scene.R.string.everyday);
        }
        if ("0111110".equals(loops)) {
            return context.getString(com.tuya.smart.scene.R.string.weekday);
        }
        if ("1000001".equals(loops)) {
            return context.getString(com.tuya.smart.scene.R.string.weekend);
        }
        int[] days = {com.tuya.smart.scene.R.string.sunday, com.tuya.smart.scene.R.string.monday,
                com.tuya.smart.scene.R.string.tuesday, com.tuya.smart.scene.R.string.wednesday,
                com.tuya.smart.scene.R.string.thursday, com.tuya.smart.scene.R.string.friday,
                com.tuya.smart.scene.R.string.saturday};
        StringBuilder text = new StringBuilder();
        // Characters map to days by position from Sunday, and only '1' selects a day; "0100100"
        // gives Monday and Thursday joined by one space. A string shorter than 7 is read only as
        // far as it goes.
        for (int i = 0; i < days.length && i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                text.append(text.length() == 0 ? "" : " ").append(context.getString(days[i]));
            }
        }
        return text.toString();
    }
}
