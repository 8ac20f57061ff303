/*
 * JavaScript-callable bridge that adds a right-button setup call, forwarded to the service browser
 * view, on top of the base hybrid bridge.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;

public class ServiceBrowserBridge extends HybridBridgeBase {
    private ServiceHybridBrowserView browserView;

    public ServiceBrowserBridge(ServiceHybridBrowserView browserView) {
        super(browserView);
        this.browserView = browserView;
    }

    @JavascriptInterface
    public void setRightUrlButton(Object data) {
        browserView.setRightUrlButton(data);
    }
}
