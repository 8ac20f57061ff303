/*
 * Converts device values between a min..max range and percentages on two scales: 0..100, and
 * 1..100 where the range minimum shows as 1%. isPercent and isPercent1 choose the scale from a
 * dp's schema input type. The remaining methods are aliases of the four core conversions, and some
 * add a % sign. Results are rounded to the nearest whole number.
 */
package unnamed;

import com.syteno.stencil.bean.SchemaExt;

import java.util.Map;

/**
 * 数值与百分比的换算
 */
public class BrightnessUtil {

    public static boolean isPercent(Map<String, SchemaExt> schemaMap, String dpId) {
        return AppContextHolder.isPercentDp(schemaMap, dpId);
    }

    public static boolean isPercent1(Map<String, SchemaExt> schemaMap, String dpId) {
        return AppContextHolder.isPercent1Dp(schemaMap, dpId);
    }

    /** min..max 中的 value 为 0..100 的百分比 */
    public static int valueToPercent(int value, int min, int max) {
        // An empty or reversed range gives 0 instead of dividing by zero. Example: value 128 in
        // 0..255 gives 12800 / 255 = 50.2, rounded to 50.
        if (max <= min) {
            return 0;
        }
        return Math.round((value - min) * 100f / (max - min));
    }

    /** min..max 中的 value 为 1..100 的百分比 */
    public static int valueToPercentV2(int value, int min, int max) {
        // Here an empty range gives 1. Example: in 0..255, value 0 gives 1 and value 255 gives 1 +
        // 99 = 100.
        if (max <= min) {
            return 1;
        }
        return 1 + Math.round((value - min) * 99f / (max - min));
    }

    /** 0..100 的百分比为 min..max 中的值 */
    public static int percentToValue(float percent, int min, int max) {
        // Inverse of valueToPercent: 50% in 0..255 gives 0 + round(127.5) = 128.
        return min + Math.round(percent * (max - min) / 100f);
    }

    /** 1..100 的百分比为 min..max 中的值 */
    public static int percentFromOneToValue(int percent, int min, int max) {
        // Inverse of valueToPercentV2, where 1% maps to min and 100% to max. Example: 50% in
        // 0..255 gives round(49 * 255 / 99 = 126.2) = 126.
        return min + Math.round((percent - 1) * (max - min) / 99f);
    }

    public static int valueToPercentFromOne(int value, int min, int max) {
        return valueToPercentV2(value, min, max);
    }

    public static String toPercent(int value, int min, int max) {
        return valueToPercent(value, min, max) + "%";
    }

    public static String toPercent1(int value, int min, int max) {
        return valueToPercentV2(value, min, max) + "%";
    }

    public static String toPercentOne(int value, int min, int max) {
        return toPercent1(value, min, max);
    }

    public static int fromPercent(int percent, int min, int max) {
        return percentToValue(percent, min, max);
    }

    public static int fromPercentOne(int percent, int min, int max) {
        return percentFromOneToValue(percent, min, max);
    }

    public static String formatValue(int value, int min, int max) {
        return toPercent(value, min, max);
    }

    public static String formatRangeValue(int value, int min, int max) {
        return toPercent1(value, min, max);
    }
}
