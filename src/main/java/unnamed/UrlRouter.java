/*
 * Opens pages by route name. A case-insensitive table maps names to activity classes, and execute
 * builds an intent from a UrlBuilder: explicit for a registered route, otherwise an implicit VIEW
 * of the app-scheme URI. Many entry points are aliases: open, go, route and openRoute(builder) all
 * call execute, and the makeBuilder and build variants only create builders. String URLs go
 * through open, which sends app-scheme URLs and bare route names to openRoute and all other
 * schemes to the system.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

/**
 * 页面路由：syteNo://&lt;route&gt; 打开路由表中登记的页面
 */
public class UrlRouter {
    public static final String SCHEME = "syteNo";
    /** 路由名不分大小写 */
    private static final Map<String, Class<? extends Activity>> ROUTES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public static void register(String route, Class<? extends Activity> page) {
        // Registering a route again, in any letter case, replaces the earlier page.
        ROUTES.put(route, page);
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle params) {
        return new UrlBuilder(context, target).putExtras(params);
    }

    /** 带参数、等待结果的路由请求 */
    public static UrlBuilder makeRequest(Context context, String target, android.os.Bundle extras, int requestCode) {
        return makeBuilder(context, target).putExtras(extras).setRequestCode(requestCode);
    }

    public static UrlBuilder build(Context context, String target) {
        return makeBuilder(context, target);
    }

    /**
     * 打开路由页面；路由表中没有的路由以 syteNo://route 隐式发出，仅当有页面应答时
     */
    public static boolean execute(UrlBuilder builder) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + builder.target));
        // A registered route takes precedence over any implicit match.
        Class<? extends Activity> page = ROUTES.get(builder.target);
        if (page != null) {
            intent.setClass(builder.context, page);
        } else if (intent.resolveActivity(builder.context.getPackageManager()) == null) {
            LogUtil.w("UrlRouter", "no page for route " + builder.target);
            return false;
        }
        intent.putExtras(builder.params);
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(builder.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result comes back only for a positive request code sent from an Activity; in every
        // other case the page starts without a result.
        if (builder.requestCode > 0 && builder.context instanceof Activity) {
            ((Activity) builder.context).startActivityForResult(intent, builder.requestCode);
        } else {
            builder.context.startActivity(intent);
        }
        // Returns true only for registered routes; an implicit launch that did start a page still
        // returns false.
        return page != null;
    }

    public static boolean open(UrlBuilder builder) {
        return execute(builder);
    }

    public static boolean go(UrlBuilder builder) {
        return execute(builder);
    }

    /**
     * 打开网页链接；syteNo:// 地址与裸路由名走路由表
     */
    public static void open(Context context, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || SCHEME.equalsIgnoreCase(scheme)) {
            openRoute(context, scheme == null ? SCHEME + "://" + url : url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开网页链接，extras 如页面标题 Title
     */
    public static void openUrl(Context context, String url, Bundle extras) {
        // The extras are added as given to the VIEW intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean route(UrlBuilder builder) {
        return execute(builder);
    }

    /**
     * 打开 syteNo://route?key=value 形式的地址
     */
    public static boolean openRoute(Context context, String url) {
        Uri uri = Uri.parse(url);
        UrlBuilder builder = new UrlBuilder(context, uri.getHost());
        for (String key : uri.getQueryParameterNames()) {
            builder.putString(key, uri.getQueryParameter(key));
        }
        return execute(builder);
    }

    public static boolean openRoute(UrlBuilder builder) {
        return execute(builder);
    }

    public static UrlBuilder buildRouteUrl(Context context, String target, Bundle params) {
        return makeBuilder(context, target, params);
    }
}
