/*
 * Looks up a string resource named key in the app's own package; getIdentifier returns 0 when no
 * such resource exists, which gives the empty result.
 */
package unnamed;

import android.content.Context;

/**
 * 应用的定制配置：同名字符串资源，没有时为空串
 */
public class AppConfigUtil {

    public static String getConfig(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
