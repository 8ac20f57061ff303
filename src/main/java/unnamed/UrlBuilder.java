package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 路由请求：目标路由名和参数
 */
public class UrlBuilder {
    final Context context;
    final String target;
    final Bundle params = new Bundle();
    int requestCode;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder addParam(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder putExtras(Bundle bundle) {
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
