/*
 * Exposes getToken to JavaScript: it asks BusinessRequester for a token and answers the page
 * through the dsbridge CompletionHandler with a serialized Response. On success it also sets a
 * token cookie on the browser view before completing. Every path (request failure, missing body,
 * missing token, success) completes the handler exactly once.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.Response;
import com.tuya.smart.personal.base.controller.HybridBrowserController;

import wendu.dsbridge.CompletionHandler;

public class TokenBridge {

    /**
     * One requester per bridge, reused by every getToken call.
     */
    private BusinessRequester businessRequester = new BusinessRequester();

    private HybridBrowserController.HybridBrowserView browserView;

    public TokenBridge(HybridBrowserController.HybridBrowserView browserView) {
        this.browserView = browserView;
    }

    /**
     * The incoming argument is ignored; the result arrives through the listener, which completes
     * the handler.
     */
    @JavascriptInterface
    public void getToken(Object object, final CompletionHandler<String> handler) {
        businessRequester.requestToken(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                // The untyped result is cast to a fastjson JSONObject; any other type would throw
                // ClassCastException.
                onTokenFailure(bizResponse, (JSONObject) o, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
                onTokenSuccess(bizResponse, (JSONObject) o, apiName);
            }

            // Any request failure maps to the server-fail code with a fixed message, whatever the
            // response said.
            public void onTokenFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                L.d("TokenApi", "token 获取失败");
                Response response = new Response();
                response.setErrorCode(Response.REQUEST_SERVER_FAIL);
                response.setErrorMsg("token请求失败");
                handler.complete(JSONObject.toJSONString(response));
            }

            public void onTokenSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                Response response = new Response();
                // A null result body reports the no-data code with its own message.
                if (result == null) {
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg("没有token");
                    handler.complete(JSONObject.toJSONString(response));
                    return;
                }

                String token = result.getString("token");
                // Only a present token reaches the page, wrapped as data.token, and the cookie is
                // set before the handler is completed.
                if (token != null) {
                    String cookie = "tuya-token=" + token;

                    response.setSuccess(true);
                    JSONObject js = new JSONObject();
                    js.put("token", token);
                    response.setData(js);
                    browserView.setCookie(cookie);
                    handler.complete(JSONObject.toJSONString(response));
                } else {
                    // A result without a token field reports the same no-data code as a missing
                    // body, but with a different message.
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg("token为空");
                    handler.complete(JSONObject.toJSONString(response));
                }
            }


        });

    }
}
