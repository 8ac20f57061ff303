/*
 * Exposes a page-callable getToken over the dsbridge web bridge. It asks HybridBusiness for a
 * token, wraps the outcome in a Response serialized to JSON, and passes that string to the
 * CompletionHandler. On success it first hands "tuya-token=<token>" to the view's setCookie, so
 * the cookie is set before the page gets the reply. A failed request, a null result and a missing
 * token each complete with an error code instead, so every path completes the handler exactly
 * once.
 */
package com.tuya.smart.camera.web.api;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.Response;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.view.ITuyaHyBridBrowserView;

import wendu.dsbridge.CompletionHandler;

public class TokenApi {

    private static final String TAG = "TokenApi";
    /**
     * One business instance is created per TokenApi and reused for every getToken call.
     */
    HybridBusiness stencilClientBusiness = new HybridBusiness();
    private ITuyaHyBridBrowserView mView;

    public TokenApi(ITuyaHyBridBrowserView mView) {
        this.mView = mView;
    }

    @JavascriptInterface
    public void getToken(Object arg, final CompletionHandler<String> handler) {
        stencilClientBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String s) {
                L.d(TAG, "token 获取失败");
                Response response = new Response();
                response.setErrorCode(Response.REQUEST_SERVER_FAIL);
                response.setErrorMsg("token请求失败");
                String rspMsg = JSONObject.toJSONString(response);
                handler.complete(rspMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String s) {
                Response response = new Response();
                if (result == null) {
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg("没有token");
                    String rspMsg = JSONObject.toJSONString(response);
                    handler.complete(rspMsg);
                } else {
                    // A result with no "token" key, or a null value for it, takes the else branch
                    // and reports REQUEST_SERVER_NO_DATA, the same code as a null result but with
                    // a different message.
                    String token = result.getString("token");
                    if (token != null) {
                        String rsp = "tuya-token=" + token;
                        response.setSuccess(true);
                        JSONObject data = new JSONObject();
                        data.put("token", token);
                        response.setData(data);
                        // The cookie is set before complete, so page code that runs on the reply
                        // can already rely on it.
                        mView.setCookie(rsp);
                        String rspMsg = JSONObject.toJSONString(response);
                        handler.complete(rspMsg);
                    } else {
                        response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                        response.setErrorMsg("token为空");
                        String rspMsg = JSONObject.toJSONString(response);
                        handler.complete(rspMsg);
                    }

                }
            }
        });
    }


}
