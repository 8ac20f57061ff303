/*
 * Sets the window's status bar color; Window.setStatusBarColor exists from API level 21.
 */
package unnamed;

import android.app.Activity;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {
    public static void applyStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
