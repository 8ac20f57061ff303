package unnamed;

/**
 * 数值 dp 与百分比的换算
 */
public class PercentUtils {

    /** value 在 [min, max] 中的百分比 */
    public static int toPercent(int value, int min, int max) {
        // Not clamped. For example, value 250 in [0, 1000] gives 25, and values outside the range
        // give results below 0 or above 100.
        return Math.round((value - min) * 100f / (max - min));
    }

    /** 反向百分比: max 为 0%, min 为 100% */
    public static int toPercentReverse(int value, int min, int max) {
        // For example, value 250 in [0, 1000] gives 75.
        return 100 - toPercent(value, min, max);
    }
}
