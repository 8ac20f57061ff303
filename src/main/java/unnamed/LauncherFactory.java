/*
 * Always creates a DefaultLauncher for the given device id.
 */
package unnamed;

import android.app.Activity;

/**
 * 设备或群组面板的启动参数
 */
public class LauncherFactory {
    public static RnLauncher createLauncher(Activity activity, String deviceId) {
        return new DefaultLauncher(activity, deviceId);
    }
}
