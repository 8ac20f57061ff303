/*
 * Counts an empty host, the configured panel web host or any subdomain of it as the app's own; the
 * leading dot rejects names that merely end in that text.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.jsbridge.R;

/**
 * 应用自己的网页：本地面板包，或设置中的应用网页服务器
 */
public class WebUrlUtil {
    public static boolean isInnerHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        String webHost = AppContextHolder.getContext().getString(R.string.panel_web_host);
        return host.equals(webHost) || host.endsWith("." + webHost);
    }
}
