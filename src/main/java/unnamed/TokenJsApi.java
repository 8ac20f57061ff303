/*
 * Bridge method through which page JavaScript asks for the current user's token. The request
 * starts on the handler's thread, and the answer returns as a JSON string through the dsbridge
 * completion handler.
 */
package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import wendu.dsbridge.CompletionHandler;

/**
 * JS 接口 token：当前用户的网页 token
 */
public class TokenJsApi {
    private final Handler handler;

    public TokenJsApi(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void getToken(Object args, final CompletionHandler<String> completion) {
        // JavascriptInterface calls arrive on a background thread, so the request is started from
        // the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                new BusinessRequester().requestToken(new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                        // Failure answer: success false, with errorMsg taken from the server
                        // response.
                        JSONObject answer = new JSONObject();
                        answer.put("success", false);
                        answer.put("errorMsg", bizResponse.getErrorMsg());
                        completion.complete(answer.toJSONString());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                        // Success answer: success true, with data set to the returned object. Each
                        // response completes the JavaScript call once.
                        JSONObject answer = new JSONObject();
                        answer.put("success", true);
                        answer.put("data", result);
                        completion.complete(answer.toJSONString());
                    }
                });
            }
        });
    }
}
