/*
 * Formats a string resource with the given arguments through Context.getString.
 */
package unnamed;

import android.content.Context;

/**
 * 带参数的字符串资源
 */
public class ResourceStringUtil {
    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
