/*
 * Forwards debug, warning and error messages with their tags to the SDK's L logger.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * 日志工具
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        L.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
