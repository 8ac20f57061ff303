/*
 * Formats a color resource as a hex string.
 */
package unnamed;

import android.view.View;

/**
 * 主题颜色
 */
public class ThemeUtils {
    /**
     * 颜色资源的 #AARRGGBB 形式
     */
    public static String getColorString(View view, int colorRes) {
        // %08X prints the ARGB int as eight unsigned hex digits: 0xFFFF0000 gives #FFFF0000.
        return String.format("#%08X", view.getResources().getColor(colorRes));
    }
}
