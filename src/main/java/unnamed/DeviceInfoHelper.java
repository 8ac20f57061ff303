/*
 * Static lookups of app and runtime facts: the version name and code from the package manager, the
 * installer package, the debuggable flag and the system HTTP user agent. If the app's own package
 * is not found, the version name is an empty string and the code is 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用与设备信息
 */
public class DeviceInfoHelper {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 安装来源 */
    public static String getChannel(Context context) {
        // Returns null when the installer is unknown, for example after a sideloaded install.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /** 1 调试包，0 正式包 */
    public static int getPackageType(Context context) {
        // Tests only the FLAG_DEBUGGABLE bit of the application flags; other flag bits do not
        // affect the result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
