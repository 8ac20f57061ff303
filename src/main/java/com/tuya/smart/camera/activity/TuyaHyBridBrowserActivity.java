/*
 * Hosts a hybrid web page whose URL comes from the Uri extra, and lets the page retitle, recolor,
 * show or hide the toolbar. On create it sets the region and phone-code cookies at once. It also
 * requests a token, whose cookie is set only when that request succeeds and so may arrive after
 * the page has started loading. setCookie scopes every cookie to the launch URL. The up button
 * steps back through web history before leaving the activity, and a TokenApi object is registered
 * with the page's JavaScript bridge.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.view.ITuyaHyBridBrowserView;
import com.tuya.smart.camera.web.api.TokenApi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;

import wendu.dsbridge.CompletionHandler;

public class TuyaHyBridBrowserActivity extends BaseHyBridBrowserActivity implements ITuyaHyBridBrowserView {
    private static final String TAG = "TuyaHyBridBrowserActivity";

    private Toolbar toolbar = null;

    /**
     * Start the activity with this intent, because setCookie reads this same Uri extra as the URL
     * for every cookie.
     */
    public static Intent gotoTuyaBridBrowserActivity(Context context, String url) {
        Intent intent = new Intent(context, TuyaHyBridBrowserActivity.class);
        intent.putExtra("Uri", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToken();
        getAreaCode();
        toolbar = (Toolbar) findViewById(R.id.toolbar_top_view);
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing checks stop navigation and back handling once the activity is
                // already closing.
                if (!isFinishing() && mTuyaWebView.canGoBack()) {
                    mTuyaWebView.goBack();
                } else if (!isFinishing()) {
                    onBackPressed();
                }
            }
        });

    }

    private void getAreaCode() {
        String areaCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
        String phoneCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();

        // The region code and the phone code go into two separate cookies, in the same name=value
        // form that the token cookie uses.
        setCookie("tuya-area-code=" + areaCode);
        setCookie("countryCode=" + phoneCode);

    }

    private void getToken() {
        HybridBusiness hybridBusiness = new HybridBusiness();
        // A failed request or a null body is only logged; no token cookie is set and nothing
        // retries.
        hybridBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String s) {
                L.d(TAG, "token 获取失败");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String s) {
                if (jsonObject == null) {
                    L.d(TAG, "jsonObject 获取失败");
                    return;
                }
                String token = jsonObject.getString("token");
                if (token != null) {
                    token = "tuya-token=" + token;
                    setCookie(token);
                }
            }
        });
    }

    @Override
    protected void addJavaScriptBridge() {
        super.addJavaScriptBridge();
        // Registered after the base bridges, under the name token, so page scripts reach TokenApi
        // through that namespace.
        mTuyaWebView.addJavascriptObject(new TokenApi(this), "token");
    }

    @Override
    public void setTopTitle(Object msg) {
        // The message text must parse as a JSON object; if it has no title key, the title set is
        // null.
        JSONObject jsonObject = JSONObject.parseObject(msg.toString());
        String title = jsonObject.getString("title");
        setTitle(title);
    }

    @Override
    public void hideTopBar() {

        // Layout changes run on the UI thread. Only the web view's size and margins change here;
        // the toolbar view itself is left as it is.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) mTuyaWebView.getLayoutParams());
                rllp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                rllp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rllp.setMargins(0, 0, 0, 0);
                mTuyaWebView.setLayoutParams(rllp);
            }
        });
    }

    @Override
    public void showTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The top margin equals the toolbar's measured height, so a 168 px toolbar puts
                // the web view's top 168 px down. Before the toolbar is laid out, its height is 0.
                int height = toolbar.getHeight();
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) mTuyaWebView.getLayoutParams());
                rllp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                rllp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rllp.setMargins(0, height, 0, 0);
                mTuyaWebView.setLayoutParams(rllp);
            }
        });
    }

    @Override
    public void topBarBgColor(Object msg) {
        JSONObject jsonObject = JSONObject.parseObject(msg.toString());
        String color = jsonObject.getString("color");
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
            // misspelled color name. That case is logged and the toolbar keeps its current color.
            setToolBarColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            L.d(TAG, "invalid color " + color);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    public void apiRequest(Object msg, CompletionHandler<String> handler) {
    }

    @Override
    public void startFinish() {

    }

    @Override
    public void setCookie(String cookie) {
        CookieManager.getInstance().setCookie(getIntent().getStringExtra("Uri"), cookie);
    }
}
