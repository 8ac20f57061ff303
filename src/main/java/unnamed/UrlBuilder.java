/*
 * Collects a route target, a Bundle of extras and a request code for UrlRouter.execute, which
 * reads these package-private fields directly. Each setter returns this, so calls can be chained,
 * and several names are aliases of the same setter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * 路由请求：目标路由名和参数
 */
public class UrlBuilder {
    final Context context;
    final String target;
    final Bundle params = new Bundle();
    /**
     * Defaults to 0, which makes execute call startActivity rather than startActivityForResult.
     */
    int requestCode;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    /** 路由的地址：syteNo://route */
    public static String buildUrl(String route) {
        return UrlRouter.SCHEME + "://" + route;
    }

    /** 带参数的路由地址：syteNo://route?k=v */
    public static String buildUrl(String route, Map<String, String> params) {
        StringBuilder url = new StringBuilder(buildUrl(route));
        char separator = route.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = '&';
        }
        return url.toString();
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder addParam(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder putExtras(Bundle bundle) {
        // A later key overwrites an earlier one with the same name.
        params.putAll(bundle);
        return this;
    }

    public UrlBuilder withExtras(Bundle bundle) {
        return putExtras(bundle);
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
