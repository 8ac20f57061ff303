/*
 * JavaScript-callable bridge that hands a phone number request from the page straight to the
 * service browser view.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;

public class ServicePhoneBridge {
    private ServiceHybridBrowserView browserView;

    public ServicePhoneBridge(ServiceHybridBrowserView browserView) {
        this.browserView = browserView;
    }

    @JavascriptInterface
    public void handlePhoneNumber(Object object) {
        browserView.handlePhoneNumber(object);
    }

}
