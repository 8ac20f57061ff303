/*
 * Exposes app information and a media request to web pages through a JS bridge. getAppInfo replies
 * through the completion handler with a JSON string holding the package name, URL scheme, version
 * name and current language. playCloudMedia sends no reply. It wraps the page's arguments in a
 * Result and posts a message with what 32 to the handler given at construction, so the work runs
 * wherever that handler runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;

import wendu.dsbridge.CompletionHandler;

/**
 * JS 接口 appInfo：应用信息、应用 scheme、播放云端媒体
 */
public class AppInfoJsApi {
    private final Context context;
    private final Handler handler;

    public AppInfoJsApi(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void getAppInfo(Object args, CompletionHandler<String> completion) {
        JSONObject info = new JSONObject();
        info.put("appId", context.getPackageName());
        info.put("scheme", UrlRouter.SCHEME);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the version falls back to the value held in
            // Wgine.appVersion.
            info.put("appVersion", com.syteno.stencil.app.Wgine.appVersion);
        }
        info.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        completion.complete(info.toJSONString());
    }

    @JavascriptInterface
    public void playCloudMedia(Object args) {
        handler.sendMessage(handler.obtainMessage(32, new Result(args)));
    }
}
