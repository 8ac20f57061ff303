/*
 * JavaScript bridge methods for a dsbridge web view: two only log their argument, and appScheme
 * answers with JSON naming the app scheme.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.base.bean.Scheme;

import wendu.dsbridge.CompletionHandler;

public class SchemeBridge {

    /**
     * Logs the argument only; the handler is not completed.
     */
    @JavascriptInterface
    public void handleOpen(Object object, CompletionHandler<String> handler) {
        L.d("SchemeApi", "handleOpen " + object);
    }

    @JavascriptInterface
    public void handleRedirect(Object object, CompletionHandler<String> handler) {
        L.d("SchemeApi", "handleRedirect " + object);
    }

    /**
     * Ignores the input, serializes a Scheme whose data.scheme is a fixed string, and completes
     * the handler with it.
     */
    @JavascriptInterface
    public void appScheme(Object object, CompletionHandler<String> handler) {
        Scheme scheme = new Scheme();
        scheme.data = new Scheme.Data();
        scheme.data.scheme = "syteNo";
        handler.complete(JSON.toJSONString(scheme));
    }
}
