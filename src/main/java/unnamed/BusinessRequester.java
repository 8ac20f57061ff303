/*
 * Asks the cloud for the current user's web token. Unlike the agreement calls, it leaves the
 * session requirement at its default, and the listener gets the response parsed as a JSONObject.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 云端请求：当前用户的网页 token
 */
public class BusinessRequester extends Business {
    @SuppressWarnings("unchecked")
    public void requestToken(Business.ResultListener listener) {
        asyncRequest(new ApiParams("tuya.m.user.web.token.get", "1.0"), JSONObject.class, listener);
    }
}
