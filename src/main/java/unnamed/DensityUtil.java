/*
 * Converts dp to pixels with the display density, rounding to nearest: 10 dp at density 2.75 is
 * 27.5 + 0.5, giving 28. dipToPx does the same.
 */
package unnamed;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
