/*
 * Exposes page-title and top-bar calls to JavaScript in a service web page, forwarding each call
 * to the held browser view; subclasses reuse that view for more calls.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;

/**
 * 服务页面 JS 接口的基类：持有页面，标题与顶栏
 */
public class HybridBridgeBase {
    protected final ServiceHybridBrowserView browserView;

    public HybridBridgeBase(ServiceHybridBrowserView browserView) {
        this.browserView = browserView;
    }

    @JavascriptInterface
    public void setTopTitle(Object data) {
        browserView.setTopTitle(data);
    }

    @JavascriptInterface
    public void hideTopBar(Object data) {
        // The argument is ignored because the page only signals hide; showTopBar likewise ignores
        // its argument.
        browserView.hideTopBar();
    }

    @JavascriptInterface
    public void showTopBar(Object data) {
        browserView.showTopBar();
    }

    @JavascriptInterface
    public void topBarBgColor(Object data) {
        browserView.topBarBgColor(data);
    }
}
