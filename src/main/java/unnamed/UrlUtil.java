/*
 * Leaves a URL that already has a lang query parameter as it is; otherwise it appends lang set to
 * the language of the app's current locale.
 */
package unnamed;

import android.net.Uri;

/**
 * 网页地址带上应用语言
 */
public class UrlUtil {
    public static String buildUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("lang") != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("lang", AppContextHolder.getContext().getResources().getConfiguration().locale.getLanguage()).build().toString();
    }
}
