/*
 * Exposes navigation calls to page scripts. Each method only wraps its argument in a Result and
 * posts it to the handler under a fixed message code between 11 and 19, leaving the handling to
 * the handler's owner.
 */
package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * JS 接口 nav：标题、关闭、顶栏、右上按钮、应用路由、历史
 */
public class NavJsApi {
    private final Handler handler;

    public NavJsApi(Handler handler) {
        this.handler = handler;
    }

    /**
     * Script interface methods run off the UI thread, so the work is handed over as a message
     * rather than done here.
     */
    private void post(int what, Object args) {
        handler.sendMessage(handler.obtainMessage(what, new Result(args)));
    }

    @JavascriptInterface
    public void setTitle(Object args) {
        post(11, args);
    }

    @JavascriptInterface
    public void close(Object args) {
        post(12, args);
    }

    @JavascriptInterface
    public void hideTopBar(Object args) {
        post(14, args);
    }

    @JavascriptInterface
    public void showTopBar(Object args) {
        post(15, args);
    }

    @JavascriptInterface
    public void setTopBarColor(Object args) {
        post(16, args);
    }

    @JavascriptInterface
    public void setRightButton(Object args) {
        post(17, args);
    }

    @JavascriptInterface
    public void openRoute(Object args) {
        post(18, args);
    }

    @JavascriptInterface
    public void go(Object args) {
        post(19, args);
    }
}
