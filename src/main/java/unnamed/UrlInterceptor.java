package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页中的电话、邮件链接交给系统
 */
public class UrlInterceptor {
    public static boolean intercept(Activity activity, String url) {
        // Only lowercase "tel:" and "mailto:" prefixes are handled; false leaves the URL to the
        // caller. ACTION_DIAL opens the dialer without placing the call.
        if (url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        if (url.startsWith("mailto:")) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        }
        return false;
    }
}
